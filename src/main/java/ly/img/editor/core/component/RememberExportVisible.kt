package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import ly.img.editor.core.state.EditorViewMode

// In edit mode the button is shown on the last page only, unless the page carousel is enabled.
internal val RememberExportVisible: @Composable NavigationBar.ButtonScope.() -> Boolean = {
    val editorState = with(editorContext) { state.collectAsState() }.value
    if (editorState.viewMode is EditorViewMode.Edit) {
        // Keyed on the scope only, so page changes don't recompute this while the same scope stays
        // alive.
        remember(this) {
            val isCarouselEnabled = editorContext.engine.editor.getSettingBoolean("features/pageCarouselEnabled")
            isCarouselEnabled || editorContext.engine.scene.getPages().lastOrNull() == editorContext.engine.scene.getCurrentPage()
        }
    } else {
        // Export stays visible in every mode other than edit.
        true
    }
}
