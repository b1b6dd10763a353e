/*
 * Reads the editor state flow as Compose state, so callers recompose when the view mode enters or
 * leaves preview.
 */
package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ly.img.editor.core.state.EditorViewMode

/** True unless the editor is in `EditorViewMode.Preview`. */
val Dock.Scope.PostcardIsNotPreview: Boolean
    @Composable
    get() {
        val state by editorContext.state.collectAsState()
        return state.viewMode !is EditorViewMode.Preview
    }
