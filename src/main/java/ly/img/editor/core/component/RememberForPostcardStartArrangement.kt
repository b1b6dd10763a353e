/*
 * Supplies Arrangement.Start as the horizontal arrangement within a navigation bar scope.
 */
package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable

object RememberForPostcardStartArrangement {
    @Composable
    operator fun NavigationBar.Scope.invoke(): Arrangement.Horizontal =
        Arrangement.Start
}
