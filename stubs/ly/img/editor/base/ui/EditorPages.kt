// Stand-in for the IMG.LY editor SDK's (ly.img.editor.base, not served by the registry) pages overview and its dock: only what the first commit's files call. The stand-in engine never runs, so there are no pages to show.
package ly.img.editor.base.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ly.img.editor.core.event.EditorEvent

class EditorPagesState

@Composable
fun EditorPagesUi(
    modifier: Modifier,
    state: EditorPagesState,
    onAction: (EditorEvent) -> Unit,
) {
    Box(modifier = modifier)
}

@Composable
fun EditorPagesDock(
    modifier: Modifier,
    state: EditorPagesState,
    onAction: (EditorEvent) -> Unit,
) {
    Box(modifier = modifier)
}
