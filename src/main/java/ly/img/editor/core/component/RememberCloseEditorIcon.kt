/*
 * Supplies the close-editor navigation button's icon from the shared icon pack, evaluated in the
 * button's scope.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.iconpack.IconPack
import ly.img.editor.core.iconpack.arrowBack

internal val RememberCloseEditorIcon: @Composable NavigationBar.ButtonScope.() -> ImageVector = {
    IconPack.arrowBack
}
