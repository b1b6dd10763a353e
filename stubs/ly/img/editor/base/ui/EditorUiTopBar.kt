// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) editor top bar: only what the first commit's files call; it draws nothing.
package ly.img.editor.base.ui

import androidx.compose.runtime.Composable
import ly.img.editor.core.EditorContext
import ly.img.editor.core.EditorScope

@Composable
fun EditorUiTopBar(
    uiState: EditorUiViewState,
    editorContext: EditorContext,
    editorScope: EditorScope,
) {
}
