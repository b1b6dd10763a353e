package ly.img.editor.core.component

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import ly.img.editor.core.ui.toPx

/**
 * Default decoration of the canvas menu: a surface placed next to the bounding box of the current selection.
 */
internal val CanvasMenuDecorationContent: @Composable CanvasMenu.Scope.(@Composable () -> Unit) -> Unit = {
    val shape = MaterialTheme.shapes.extraLarge
    val contentColor = MaterialTheme.colorScheme.onSurfaceVariant
    val shadowElevation = 1.dp
    val handleSize = 48.dp
    val horizontalPadding = 24.dp
    val verticalPadding = 16.dp
    val editorState by editorContext.state.collectAsState()
    val rect = editorContext.selection.screenSpaceBoundingBoxRect
    // Nothing is shown while the selection has no valid bounding box.
    if (!rect.width().isNaN() && !rect.height().isNaN()) {
        val handleSizePx = handleSize.toPx()
        val selection = editorContext.selection
        // Extra distance so that the menu does not cover the rotate / move handles of the gizmo.
        val handleOffset = remember(editorState, selection, handleSize) {
            // Recomputed only when editor state, selection or handle size change; otherwise the
            // offset is |cos(rotation)| × handle size, e.g. 48 px at 0 rad and 0 at π/2.
            val editor = editorContext.engine.editor
            if (!editor.getSettingBoolean("controlGizmo/showRotateHandles") &&
                !editor.getSettingBoolean("controlGizmo/showMoveHandles")
            ) {
                0
            } else {
                (
                    abs(cos(editorContext.engine.block.getRotation(editorContext.selection.designBlock))) *
                        handleSizePx
                ).roundToInt()
            }
        }
        Surface(
            modifier = Modifier.layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                val horizontalPaddingPx = horizontalPadding.roundToPx()
                val verticalPaddingPx = verticalPadding.roundToPx()
                // maxOf keeps the upper bound at least the lower one, so coerceIn does not throw
                // when the menu is wider than the width left after padding.
                val maxX = maxOf(horizontalPaddingPx, constraints.maxWidth - placeable.width - horizontalPaddingPx)
                val x = (rect.centerX() - placeable.width / 2f).roundToInt().coerceIn(horizontalPaddingPx, maxX)
                val aboveY = rect.top.roundToInt() - placeable.height - verticalPaddingPx - handleOffset
                // Falls back to below the selection only when the menu would cross the top edge,
                // e.g. top 100 − height 56 − padding 16 − offset 48 = −20.
                val y = if (aboveY >= 0) aboveY else rect.bottom.roundToInt() + verticalPaddingPx + handleOffset
                // Takes the full available size so x and y are placed in the same space as rect.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeable.place(x, y)
                }
            },
            shape = shape,
            contentColor = contentColor,
            shadowElevation = shadowElevation,
        ) {
            it()
        }
    }
}
