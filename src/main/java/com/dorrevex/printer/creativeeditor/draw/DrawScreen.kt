/*
 * Shows a drawing editor over a decoded image and hands the drawn strokes back as a bitmap when
 * the user confirms. The incoming buffer is copied and decoded once, and a shared DrawState
 * carries the paths and the current colour, opacity and line style between the canvas, the bottom
 * bar and the two tool sheets. Every exit path sets isVisible to false: back, close, discard and
 * confirm. The bars then slide out, and after the animation time the pending export, if any, is
 * delivered before onClose. Confirm is the only path that fills pendingExport, so close and
 * discard finish without calling onExport.
 */
package com.dorrevex.printer.creativeeditor.draw

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntSize
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.photoeditor.R
import java.nio.ByteBuffer
import kotlinx.coroutines.delay

/**
 * The same value times the slide animations and the close delay, so onClose runs only once the
 * bars have left the screen.
 */
private const val animationDuration = 200

@Composable
fun DrawScreen(
    byteBuffer: ByteBuffer,
    onClose: () -> Unit,
    onExport: (Bitmap) -> Unit
) {
    // Keyed on the buffer instance, so recompositions reuse the copy and a new buffer produces a
    // new copy and decode.
    val captured = remember(byteBuffer) { byteBuffer.toByteArray() }
    val bitmap = remember(captured) { BitmapFactory.decodeByteArray(captured, 0, captured.size) }
    val drawState = remember { DrawState() }
    var isVisible by remember { mutableStateOf(false) }
    var showDiscardDialog by remember { mutableStateOf(false) }
    var canvasSize by remember { mutableStateOf(IntSize.Zero) }
    // Set only by confirm; it stays null on back, close or discard, which skips onExport.
    var pendingExport by remember { mutableStateOf<Bitmap?>(null) }
    var showColorSheet by remember { mutableStateOf(false) }
    var showStrokeSheet by remember { mutableStateOf(false) }

    // If any path has been drawn, ask before discarding; otherwise start the exit animation
    // directly.
    BackHandler {
        if (drawState.hasPaths) showDiscardDialog = true else isVisible = false
    }

    // isVisible starts false and flips here after the first composition, so the bars animate in
    // rather than appearing already shown.
    LaunchedEffect(Unit) {
        isVisible = true
    }

    // Once hidden, wait for the exit animation before handing off the result and closing
    LaunchedEffect(isVisible) {
        // The first run sees the initial false value, but the key change to true cancels that
        // coroutine during the delay, so the screen does not close at start-up.
        if (!isVisible) {
            delay(animationDuration.toLong())
            pendingExport?.let { onExport(it) }
            onClose()
        }
    }

    DrawingDiscardDialog(
        visible = showDiscardDialog,
        onDiscard = {
            showDiscardDialog = false
            isVisible = false
        },
        onCancel = { showDiscardDialog = false }
    )

    DrawToolBottomSheet(
        isVisible = showColorSheet,
        titleRes = R.string.ly_img_editor_color,
        onDismiss = { showColorSheet = false }
    ) {
        DrawColorContent(
            selectedColor = drawState.pathProperties.color,
            selectedOpacity = drawState.pathProperties.opacity,
            onColorSelected = { drawState.setColor(it.color) },
            onOpacityChanged = { drawState.setAlpha(it) }
        )
    }

    DrawToolBottomSheet(
        isVisible = showStrokeSheet,
        titleRes = R.string.ly_img_editor_sheet_fill_stroke_label_stroke,
        onDismiss = { showStrokeSheet = false }
    ) {
        DrawStyleContent(
            StyleLine.entries,
            selectedWidth = drawState.pathProperties.styleLine.strokeWidth,
            onItemClick = { drawState.setLine(it) }
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SpectrumTheme.colors.backgroundBgSecondary)
            // Swallow pointer events so they don't reach content behind this screen
            .pointerInput(Unit) {
                awaitPointerEventScope {
                    while (true) {
                        awaitPointerEvent()
                    }
                }
            }
    ) {
        AnimatedVisibility(
            visible = isVisible,
            enter = slideInVertically(tween(animationDuration)) { -it },
            exit = slideOutVertically(tween(animationDuration)) { -it }
        ) {
            DrawTopBar(drawState = drawState)
        }

        DrawCanvas(
            bitmap = bitmap,
            drawState = drawState,
            modifier = Modifier.weight(1f),
            onSizeChanged = { canvasSize = it }
        )

        AnimatedVisibility(
            visible = isVisible,
            enter = slideInVertically(tween(animationDuration)) { it },
            exit = slideOutVertically(tween(animationDuration)) { it }
        ) {
            DrawBottomBar(
                selectedColor = drawState.pathProperties.color,
                selectedOpacity = drawState.pathProperties.opacity,
                selectedLine = drawState.pathProperties.styleLine,
                onClose = { if (drawState.hasPaths) showDiscardDialog = true else isVisible = false },
                onConfirm = {
                    pendingExport = renderPathsToBitmap(
                        paths = drawState.paths,
                        width = canvasSize.width,
                        height = canvasSize.height
                    )
                    isVisible = false
                },
                onColorClick = { showColorSheet = true },
                onStyleClick = { showStrokeSheet = true }
            )
        }
    }
}

/**
 * Reads the whole buffer from index 0 to its limit, whatever the caller's position is. For
 * example, a buffer with limit 500 and position 300 yields 500 bytes. The duplicate has its own
 * position, so rewinding and reading it leave the caller's buffer position unchanged.
 */
private fun ByteBuffer.toByteArray(): ByteArray {
    val duplicate = duplicate()
    duplicate.rewind()
    val bytes = ByteArray(duplicate.remaining())
    duplicate.get(bytes)
    return bytes
}
