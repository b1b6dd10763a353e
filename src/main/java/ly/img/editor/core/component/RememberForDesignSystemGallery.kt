package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * System gallery button of the design dock.
 */
internal val rememberForDesignSystemGallery: @Composable EditorScope.() -> Dock.Item<*> = {
    Dock.Button.rememberSystemGallery()
}
