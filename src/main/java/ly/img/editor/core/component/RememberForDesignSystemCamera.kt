package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * System camera button of the design dock.
 */
internal val rememberForDesignSystemCamera: @Composable EditorScope.() -> Dock.Item<*> = {
    Dock.Button.rememberSystemCamera()
}
