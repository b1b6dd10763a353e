/*
 * Shows the bring-forward button only when the editor context reports that the selection can move;
 * this value is not remembered.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable

internal object CanvasMenuBringForwardVisible {
  @Composable
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(
    buttonScope: Scope,
  ): Boolean = with(buttonScope) { editorContext.canSelectionMove }
}
