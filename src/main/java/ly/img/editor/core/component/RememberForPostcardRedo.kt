package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Returns a [NavigationBar.Item] button for the postcard navigation bar
 * that redoes the last undone operation
 *
 * @see [NavigationBar.Button]
 */
@Composable
fun EditorScope.RememberForPostcardRedo(): NavigationBar.Item<*> =
    NavigationBar.Button.rememberRedo()
