package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.filter

/**
 * Default icon of the filter button.
 */
internal val rememberFilterIcon: @Composable Dock.ButtonScope.() -> ImageVector = {
    IconPack.filter
}
