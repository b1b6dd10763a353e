/*
 * Provides the apparel navigation bar's undo item by delegating to the standard undo button.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorScope

internal val RememberForApparelUndoItem: @Composable EditorScope.() -> NavigationBar.Item<*> = {
    NavigationBar.Button.rememberUndo()
}
