package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.effect

/**
 * Get the CE.SDK effects icon vector.
 *
 * @return The CE.SDK effects icon vector
 */
@Composable
public fun Dock.ButtonScope.getEffectIcon(): ImageVector {
    // Always the same vector; nothing from the scope or engine is read.
    return IconPack.effect
}
