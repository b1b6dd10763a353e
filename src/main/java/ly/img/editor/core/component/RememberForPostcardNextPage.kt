package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

/**
 * Returns a [NavigationBar.Item] button for the postcard navigation bar
 * that navigates to the next page
 *
 * @see [NavigationBar.Button]
 */
@Composable
fun EditorScope.RememberForPostcardNextPage(): NavigationBar.Item<*> =
    NavigationBar.Button.rememberNextPage(text = { with(RememberForPostcardNextLabel) { invoke() } })
