/*
 * Custom dock item that draws a Material divider, visible only while the first page is current.
 */
package ly.img.editor.core.component

import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ly.img.editor.core.EditorScope
import ly.img.editor.core.LocalEditorScope

val EditorScope.PostcardDivider: Dock.Item<*> @Composable get() {
    // Wraps the ambient editor scope in a dock item scope, rebuilt only when that scope changes.
    val dockScope = LocalEditorScope.current.let { remember(it) { Dock.ItemScope(it) } }
    return Dock.Custom.remember(
        id = EditorComponentId("ly.img.component.dock.postcard.divider"),
        scope = dockScope,
        visible = { PostcardDividerFirstPage },
    ) {
        Divider()
    }
}
