/*
 * Supplies the send-backward vector from the icon pack as the icon for the canvas menu's
 * send-backward button.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.sendBackward

@Composable
private fun CanvasMenu.ButtonScope.SendBackwardIcon(): ImageVector {
    return IconPack.sendBackward
}
