/*
 * Provides the apparel navigation bar's close item by delegating to the standard close-editor
 * button.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

internal val RememberForApparelCloseItem: @Composable EditorScope.() -> NavigationBar.Item<*> = {
    NavigationBar.Button.rememberCloseEditor()
}
