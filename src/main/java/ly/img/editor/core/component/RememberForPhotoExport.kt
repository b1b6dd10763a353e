package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Returns a [NavigationBar.Item] button for the photo navigation bar
 * that exports the edited image
 *
 * @see [NavigationBar.Button]
 */
@Composable
fun EditorScope.RememberForPhotoExport(): NavigationBar.Item<*> =
    NavigationBar.Button.rememberExport()
