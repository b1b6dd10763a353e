package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ly.img.engine.DesignBlockType

// Only text blocks whose scope allows editing show this button.
internal val editTextButtonVisible: @Composable InspectorBar.ButtonScope.() -> Boolean = {
    remember(this) {
        // Computed once per scope instance; non-text blocks short-circuit before the scope query.
        editorContext.selection.type == DesignBlockType.Text &&
            editorContext.engine.block.isAllowedByScope(editorContext.selection.designBlock, "text/edit")
    }
}
