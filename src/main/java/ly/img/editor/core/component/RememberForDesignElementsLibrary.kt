package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Elements library button of the design dock.
 */
internal val rememberForDesignElementsLibrary: @Composable EditorScope.() -> Dock.Item<*> = {
    Dock.Button.rememberElementsLibrary()
}
