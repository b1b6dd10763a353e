/*
 * Supplies the duplicate button's icon; the scope argument is never read and the same icon-pack
 * vector is returned on every call.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.Duplicate
import ly.img.editor.core.iconpack.IconPack

internal object CanvasMenuDuplicateIcon {
  @Composable
  public operator fun <Scope : CanvasMenu.ButtonScope> invoke(
    buttonScope: Scope,
  ): ImageVector = IconPack.Duplicate
}
