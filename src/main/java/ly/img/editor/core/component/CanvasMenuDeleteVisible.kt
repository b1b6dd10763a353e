/*
 * Shows the delete button only when the engine allows the "lifecycle/destroy" scope on the
 * selected design block.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable

internal object CanvasMenuDeleteVisible {
  @Composable
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(
    buttonScope: Scope,
  ): Boolean = with(buttonScope) { editorContext.engine.block.isAllowedByScope(editorContext.selection.designBlock, "lifecycle/destroy") }
}
