package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable

/**
 * Default horizontal arrangement of the apparel dock.
 */
internal val rememberForApparelHorizontalArrangement: @Composable Dock.Scope.() -> Arrangement.Horizontal = {
    Arrangement.Start
}
