package ly.img.editor.core.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable

/**
 * Default horizontal arrangement of the design dock.
 */
internal val rememberForDesignHorizontalArrangement: @Composable Dock.Scope.() -> Arrangement.HorizontalOrVertical = {
    Arrangement.SpaceEvenly
}
