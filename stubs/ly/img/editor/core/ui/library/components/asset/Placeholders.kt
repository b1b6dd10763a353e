// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library placeholders and item shape: only what the first commit's files call.
package ly.img.editor.core.ui.library.components.asset

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import ly.img.editor.core.library.AssetType

fun assetItemShape(assetType: AssetType): Shape = RoundedCornerShape(4.dp)

/**
 * A block of the placeholder color as large as the given text would be.
 */
@Composable
fun TextPlaceHolder(
    character: String,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
) {
    Text(
        text = character,
        style = style,
        color = Color.Transparent,
        modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant),
    )
}

@Composable
fun BoxPlaceHolder(modifier: Modifier) {
    Box(modifier = modifier.background(MaterialTheme.colorScheme.surfaceVariant))
}
