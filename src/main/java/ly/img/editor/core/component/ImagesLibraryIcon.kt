/*
 * Gives the images library dock button its icon: the AddImageForeground vector from IconPack, with
 * no other state read.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.AddImageForeground
import ly.img.editor.core.iconpack.IconPack

@Composable
internal fun Dock.ButtonScope.imagesLibraryIcon(): ImageVector = IconPack.AddImageForeground
