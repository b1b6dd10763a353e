package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.cropRotate

/**
 * Get the CE.SDK crop icon vector.
 *
 * @return The CE.SDK crop icon vector
 */
@Composable
public fun Dock.ButtonScope.getCropIcon(): ImageVector {
    // Always the crop-rotate vector; nothing from the scope or engine is read.
    return IconPack.cropRotate
}
