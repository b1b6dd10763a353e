/*
 * Adapts the view model to a plain event function, passing each EditorEvent straight to send.
 */
package ly.img.editor.base.ui

import ly.img.editor.core.event.EditorEvent

internal class EditorUiSend2(private val viewModel: EditorUiViewModel) : (EditorEvent) -> Unit {
  override fun invoke(event: EditorEvent) {
    viewModel.send(event)
  }
}
