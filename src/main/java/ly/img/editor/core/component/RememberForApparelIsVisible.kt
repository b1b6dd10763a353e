package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ly.img.editor.core.state.EditorViewMode

/**
 * Default visibility of the apparel dock: hidden while the editor is in preview mode.
 */
internal val rememberForApparelIsVisible: @Composable Dock.Scope.() -> Boolean = {
    val state by editorContext.state.collectAsState()
    state.viewMode !is EditorViewMode.Preview
}
