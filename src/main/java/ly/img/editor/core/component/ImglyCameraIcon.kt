/*
 * Gives the camera dock button its icon: the AddCameraBackground vector from IconPack, with no
 * other state read.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.AddCameraBackground
import ly.img.editor.core.iconpack.IconPack

@Composable
internal fun Dock.ButtonScope.imglyCameraIcon(): ImageVector = IconPack.AddCameraBackground
