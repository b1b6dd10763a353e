package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Images library button of the design dock.
 */
internal val rememberForDesignImagesLibrary: @Composable EditorScope.() -> Dock.Item<*> = {
    Dock.Button.rememberImagesLibrary()
}
