/*
 * Packs the apparel navigation bar's items toward the start edge of the layout direction.
 */
package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable

internal val RememberForApparelArrangement: @Composable NavigationBar.Scope.() -> Arrangement.Horizontal = {
    Arrangement.Start
}
