package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.blur

/**
 * Get the CE.SDK blur icon vector.
 *
 * @return The CE.SDK blur icon vector
 */
@Composable
public fun Dock.ButtonScope.getBlurIcon(): ImageVector {
    // Always the same vector; nothing from the scope or engine is read.
    return IconPack.blur
}
