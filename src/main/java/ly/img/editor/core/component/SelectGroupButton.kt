/*
 * Draws a canvas menu button as a filled pill with a text label. Callers supply the label, enabled
 * state, click action and an optional tint as lambdas run in the button scope. The tint sets the
 * content color, and the disabled colors are derived from it.
 */
package ly.img.editor.core.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun CanvasMenu.ButtonScope.SelectGroupButton(
    tint: (@Composable CanvasMenu.ButtonScope.() -> Color?)?,
    enabled: @Composable CanvasMenu.ButtonScope.() -> Boolean,
    onClick: CanvasMenu.ButtonScope.() -> Unit,
    text: @Composable CanvasMenu.ButtonScope.() -> String,
) {
    // A missing tint lambda, or one that returns null, falls back to the theme's
    // on-secondary-container color.
    val contentColor = tint?.invoke(this)
        ?: MaterialTheme.colorScheme.onSecondaryContainer
    Button(
        modifier = Modifier.padding(horizontal = 4.dp),
        colors = ButtonDefaults.textButtonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = contentColor,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = contentColor.copy(alpha = contentColor.alpha * 0.5f),
        ),
        enabled = enabled(),
        onClick = remember(onClick, this) { { onClick(this) } },
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
    ) {
        Text(
            text = text(),
            style = MaterialTheme.typography.labelMedium,
        )
    }
}
