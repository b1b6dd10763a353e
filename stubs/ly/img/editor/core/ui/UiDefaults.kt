// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) UiDefaults: only what the first commit's files call.
package ly.img.editor.core.ui

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Shared looks of the editor's sheets.
 */
object UiDefaults {
    /** Cards on a sheet. */
    val cardColors: CardColors
        @Composable
        get() = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant)

    /** Cards whose click is handled by the card itself. */
    val cardColorsExperimental: CardColors
        @Composable
        get() = cardColors

    /** Large rounded corners on the top edge only, as on a sheet. */
    val cornerLargeTop: Shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
}
