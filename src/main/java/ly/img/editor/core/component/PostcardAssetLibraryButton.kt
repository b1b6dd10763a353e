/*
 * Dock asset-library button, shown only while the scene's first page is current.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

val EditorScope.PostcardAssetLibraryButton: Dock.Item<*> @Composable get() = Dock.Button.rememberAssetLibrary(
    visible = { PostcardAssetLibraryFirstPage },
)
