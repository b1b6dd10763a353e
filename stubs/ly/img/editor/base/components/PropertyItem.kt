// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) property item: only what the first commit's files call.
package ly.img.editor.base.components

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource

/**
 * One choice in a menu: its icon and title, with a check mark when it is the selected one.
 */
@Composable
fun PropertyItem(
    title: Int,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
) = DropdownMenuItem(
    text = { Text(stringResource(title)) },
    onClick = onClick,
    leadingIcon = { Icon(icon, contentDescription = null) },
    trailingIcon = if (selected) ({ Icon(Icons.Filled.Check, contentDescription = null) }) else null,
)
