package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// True when the selection has siblings and is not the first of them.
@Composable
fun CanvasMenu.ButtonScope.HasSiblingAboveSelection(): Boolean = remember(this) {
    // Keyed on the scope only. The isNotEmpty check keeps first() from throwing when there are no
    // siblings.
    editorContext.selectionSiblings.isNotEmpty() &&
        editorContext.selectionSiblings.first() != editorContext.selection.designBlock
}
