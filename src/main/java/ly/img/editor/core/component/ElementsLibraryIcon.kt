package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.elements

/**
 * Get the CE.SDK elements icon vector.
 *
 * @return The CE.SDK elements icon vector
 */
@Composable
public fun Dock.ButtonScope.getElementsLibraryIcon(): ImageVector {
    // Always the same vector, whatever the scene mode used by the click.
    return IconPack.elements
}
