package ly.img.editor.core.component

import androidx.compose.runtime.Composable

internal object CanvasMenuBringForwardVisible {
  /**
   * Reads canSelectionMove without remember, so every recomposition reads it again.
   */
  @Composable
  public operator fun <BringForward : CanvasMenu.ButtonScope> invoke(
    buttonScope: BringForward,
  ): Boolean = with(buttonScope) { editorContext.canSelectionMove }
}
