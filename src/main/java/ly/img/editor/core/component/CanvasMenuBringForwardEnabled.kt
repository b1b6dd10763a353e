/*
 * Computes whether the bring-forward button is enabled, caching the result until a different
 * button scope is passed in.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object CanvasMenuBringForwardEnabled {
  @Composable
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(
    buttonScope: Scope,
  ): Boolean = remember(buttonScope) {
    with(buttonScope) {
      // False when there are no siblings or the selected block is already the last sibling, e.g.
      // siblings [a, b] with b selected gives false.
      editorContext.selectionSiblings.isNotEmpty() && editorContext.selectionSiblings.last() != editorContext.selection.designBlock
    }
  }
}
