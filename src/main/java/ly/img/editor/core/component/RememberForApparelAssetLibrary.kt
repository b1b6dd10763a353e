package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Asset library button of the apparel dock.
 */
internal val rememberForApparelAssetLibrary: @Composable EditorScope.() -> Dock.Item<*> = {
    Dock.Button.rememberAssetLibrary()
}
