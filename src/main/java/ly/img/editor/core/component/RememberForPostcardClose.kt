package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Returns a [NavigationBar.Item] button for the postcard navigation bar
 * that closes the editor
 *
 * @see [NavigationBar.Button]
 */
@Composable
fun EditorScope.RememberForPostcardClose(): NavigationBar.Item<*> =
    NavigationBar.Button.rememberCloseEditor()
