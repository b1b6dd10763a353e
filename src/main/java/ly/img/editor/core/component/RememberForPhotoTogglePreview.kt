package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Returns a [NavigationBar.Item] button for the photo navigation bar
 * switching between preview/editing mode
 *
 * @see [NavigationBar.Button]
 */
@Composable
fun EditorScope.RememberForPhotoTogglePreview(): NavigationBar.Item<*> =
    NavigationBar.Button.rememberTogglePreviewMode()
