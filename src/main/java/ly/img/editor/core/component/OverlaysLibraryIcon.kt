/*
 * Gives the overlays library dock button its icon: the AddOverlay vector from IconPack, with no
 * other state read.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.AddOverlay
import ly.img.editor.core.iconpack.IconPack

@Composable
internal fun Dock.ButtonScope.overlaysLibraryIcon(): ImageVector = IconPack.AddOverlay
