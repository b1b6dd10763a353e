/*
 * Tints the delete button with the current Material theme's error color from its scheme.
 */
package ly.img.editor.core.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal val deleteButtonTint: @Composable InspectorBar.ButtonScope.() -> Color = { MaterialTheme.colorScheme.error }
