/*
 * Handles a select-group click by sending a SelectGroup event through the editor's event handler;
 * it is not composable.
 */
package ly.img.editor.core.component

import ly.img.editor.core.event.EditorEvent

internal object CanvasMenuSelectGroupOnClick {
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(buttonScope: Scope) {
    with(buttonScope) { editorContext.eventHandler.send(EditorEvent.Selection.SelectGroup()) }
  }
}
