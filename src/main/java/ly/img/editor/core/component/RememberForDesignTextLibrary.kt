package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Text library button of the design dock.
 */
internal val rememberForDesignTextLibrary: @Composable EditorScope.() -> Dock.Item<*> = {
    Dock.Button.rememberTextLibrary()
}
