package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Shapes library button of the design dock.
 */
internal val rememberForDesignShapesLibrary: @Composable EditorScope.() -> Dock.Item<*> = {
    Dock.Button.rememberShapesLibrary()
}
