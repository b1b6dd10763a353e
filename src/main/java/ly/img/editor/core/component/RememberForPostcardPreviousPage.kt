package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Returns a [NavigationBar.Item] button for the postcard navigation bar
 * that navigates to the previous page
 *
 * @see [NavigationBar.Button]
 */
@Composable
fun EditorScope.RememberForPostcardPreviousPage(): NavigationBar.Item<*> =
    NavigationBar.Button.rememberPreviousPage(text = { with(RememberForPostcardPreviousLabel) { invoke() } })
