// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) GradientCard: only what the first commit's files call.
package ly.img.editor.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush

/**
 * A clickable card filled with a vertical gradient of the theme's container colours.
 */
@Composable
fun GradientCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    Card(modifier = modifier, onClick = onClick) {
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    listOf(MaterialTheme.colorScheme.secondaryContainer, MaterialTheme.colorScheme.surfaceVariant),
                ),
            ),
            contentAlignment = Alignment.Center,
            content = content,
        )
    }
}
