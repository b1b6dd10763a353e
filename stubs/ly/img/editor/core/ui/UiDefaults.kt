// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) UiDefaults: only what the first commit's files call.
package ly.img.editor.core.ui

import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * Shared looks of the editor's sheets.
 */
object UiDefaults {
    /** Cards on a sheet. */
    val cardColors: CardColors
        @Composable
        get() = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)
}
