// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) EditorIcon: only what the first commit's files call.
package ly.img.editor.core.component.data

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * An icon of the editor's buttons.
 */
sealed interface EditorIcon {
    class Vector(val imageVector: ImageVector) : EditorIcon
}

@Composable
fun EditorIcon(icon: EditorIcon) {
    when (icon) {
        is EditorIcon.Vector -> Icon(imageVector = icon.imageVector, contentDescription = null)
    }
}
