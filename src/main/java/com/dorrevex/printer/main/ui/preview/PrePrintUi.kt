/*
 * Shows a view-based pre-print preview inside Compose. One preview is created and its root is
 * handed to AndroidView. On each update, the requested visibility and image are compared with what
 * was last applied, so show and hide run only on changes.
 */
package com.dorrevex.printer.main.ui.preview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView

import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.preview.PrePrintUi

const val INITIAL_ANIMATION_DURATION = 20_000L

@Composable
fun PrePrintUiWrapper(prePrintImage: PrePrintImage?, visible: Boolean, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // remember keeps one preview across recompositions, so the factory's view stays the same.
    val prePrintUi = remember { PrePrintUi(context, DI.provideBitmapCache()) }

    val isVisible = remember { mutableStateOf(false) }
    val currentImage = remember { mutableStateOf<PrePrintImage?>(null) }

    AndroidView(
        factory = { prePrintUi.root },
        modifier = modifier,
        update = {
            if (!visible || prePrintImage == null) {
                // Hiding happens once, and later hidden or null updates do nothing. For example,
                // two hidden updates in a row call hide at most once.
                if (isVisible.value) {
                    prePrintUi.hide()
                    isVisible.value = false
                    currentImage.value = null
                }
            } else if (!isVisible.value || currentImage.value != prePrintImage) {
                // Runs when the preview first becomes visible or the image is no longer equal to
                // the last one shown. A repeat update with the same image is skipped.
                prePrintUi.show(prePrintImage)
                isVisible.value = true
                currentImage.value = prePrintImage
            }
        },
    )
}
