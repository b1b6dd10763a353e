/*
 * Shows a bitmap scaled to fit the available space, with a drawing layer of exactly the same size
 * stacked over it. Drags on that layer call DrawState in order: startPath, then updatePath with
 * the previous and clamped current point while lastPoint advances, then endPath. Each draw pass
 * paints every finished path with its own stored properties, then the in-progress path with the
 * current ones.
 */
package com.dorrevex.printer.creativeeditor.draw

import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize

/**
 * The fitted box size in pixels goes to the caller through onSizeChanged; drag offsets and paths
 * live in that box's pixel space, not the bitmap's own pixels.
 */
@Composable
fun DrawCanvas(
    bitmap: Bitmap,
    drawState: DrawState,
    modifier: Modifier = Modifier,
    onSizeChanged: (IntSize) -> Unit,
) {
    // Constraints give pixel bounds; with fillMaxWidth the width bound is the parent's full width,
    // and the fitted box is centred in any space left over.
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // Fits the bitmap's aspect ratio into the available space.
        val (bitmapWidth, bitmapHeight) = aspectFit(
            bitmap.width.toFloat(),
            bitmap.height.toFloat(),
            constraints.maxWidth.toFloat(),
            constraints.maxHeight.toFloat(),
        )

        // The fitted size arrives in pixels and is turned into dp with the current density, so the
        // box lands at that pixel size; the image and canvas both match this box, keeping picture
        // and strokes aligned.
        Box(
            modifier = Modifier
                .size(
                    width = with(LocalDensity.current) { bitmapWidth.toDp() },
                    height = with(LocalDensity.current) { bitmapHeight.toDp() },
                )
                .onSizeChanged(onSizeChanged),
        ) {
            // Image showing the current bitmap with scale to fit/center.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier.matchParentSize(),
                contentScale = ContentScale.Fit,
            )

            // Canvas drawing stored paths and the active path live.
            Canvas(
                modifier = Modifier
                    .matchParentSize()
                    .pointerInput(Unit) {
                        // Keyed on Unit, this detector starts once and keeps the drawState
                        // captured then. Moves are clamped to the box: in a 400×300 px box, a
                        // pointer at (450, -20) becomes (400, 0). If lastPoint is null the move is
                        // dropped and left unconsumed.
                        detectDragGestures(
                            onDragStart = { offset -> drawState.startPath(offset) },
                            onDragEnd = { drawState.endPath() },
                            onDrag = { change, _ ->
                                val clampedPosition = Offset(
                                    x = change.position.x.coerceIn(0f, size.width.toFloat()),
                                    y = change.position.y.coerceIn(0f, size.height.toFloat()),
                                )
                                val prev = drawState.lastPoint ?: return@detectDragGestures
                                drawState.updatePath(prev, clampedPosition)
                                drawState.lastPoint = clampedPosition
                                change.consume()
                            },
                        )
                    },
                onDraw = {
                    // Read redrawTick to force recomposition when we inserting/updating
                    // a path into paths/currentPath lists.
                    @Suppress("UNUSED_VARIABLE")
                    val redraw = drawState.redrawTick

                    // Draw stored paths.
                    for ((path, properties) in drawState.paths) {
                        // Stored paths are drawn in list order, each with the colour, opacity,
                        // width, cap and join kept beside it, so later strokes cover earlier ones.
                        drawPath(
                            path = path,
                            color = properties.color,
                            alpha = properties.opacity,
                            style = Stroke(
                                width = properties.styleLine.strokeWidth,
                                cap = properties.strokeCap,
                                join = properties.strokeJoin,
                            ),
                        )
                    }

                    // Draw the current path live.
                    drawState.currentPath?.let {
                        // Only the in-progress stroke reads the current properties, so changing
                        // them does not restyle finished paths; it is drawn last, above every
                        // stored path.
                        val pathProperties = drawState.pathProperties
                        drawPath(
                            path = it,
                            color = pathProperties.color,
                            alpha = pathProperties.opacity,
                            style = Stroke(
                                width = pathProperties.styleLine.strokeWidth,
                                cap = pathProperties.strokeCap,
                                join = pathProperties.strokeJoin,
                            ),
                        )
                    }
                },
            )
        }
    }
}
