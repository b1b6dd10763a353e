// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library SelectableAssetWrapper: only what the first commit's files call.
package ly.img.editor.core.ui.library.components.asset

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * The content with the selected icon on a round background in its corner while selected.
 */
@Composable
fun SelectableAssetWrapper(
    selected: Boolean,
    selectedIcon: ImageVector,
    checkmarkBackground: Color,
    content: @Composable () -> Unit,
) {
    Box {
        content()
        if (selected) {
            Icon(
                imageVector = selectedIcon,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(4.dp)
                    .background(checkmarkBackground, CircleShape)
                    .size(20.dp),
            )
        }
    }
}
