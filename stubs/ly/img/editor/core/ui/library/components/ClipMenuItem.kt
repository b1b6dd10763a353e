// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library ClipMenuItem: only what the first commit's files call.
package ly.img.editor.core.ui.library.components

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

/**
 * A dropdown menu entry with a leading icon.
 */
@Composable
fun ClipMenuItem(
    title: Int,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    DropdownMenuItem(
        text = { Text(stringResource(title)) },
        leadingIcon = { Icon(icon, contentDescription = null) },
        onClick = onClick,
    )
}
