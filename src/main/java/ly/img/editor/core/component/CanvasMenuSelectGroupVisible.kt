/*
 * Shows the select-group button when the selection is in a group; the flag is recomputed only when
 * a different scope instance is passed.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object CanvasMenuSelectGroupVisible {
  @Composable
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(
    buttonScope: Scope,
  ): Boolean = remember(buttonScope) { with(buttonScope) { editorContext.isSelectionInGroup } }
}
