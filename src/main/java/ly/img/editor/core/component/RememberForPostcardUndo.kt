package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Returns a [NavigationBar.Item] button for the postcard navigation bar
 * that undoes the last operation
 *
 * @see [NavigationBar.Button]
 */
@Composable
fun EditorScope.RememberForPostcardUndo(): NavigationBar.Item<*> =
    NavigationBar.Button.rememberUndo()
