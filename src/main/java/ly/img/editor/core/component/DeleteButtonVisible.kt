package ly.img.editor.core.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ly.img.engine.DesignBlockType

// Pages can't be deleted from the inspector bar; other blocks only when their scope allows it.
internal val deleteButtonVisible: @Composable InspectorBar.ButtonScope.() -> Boolean = {
    remember(this) {
        // Computed once per scope instance; the page check short-circuits, so pages never query
        // the scope.
        editorContext.selection.type != DesignBlockType.Page &&
            editorContext.engine.block.isAllowedByScope(editorContext.selection.designBlock, "lifecycle/destroy")
    }
}
