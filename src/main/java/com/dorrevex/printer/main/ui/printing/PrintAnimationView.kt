/*
 * Declares the view contract for a print animation and a composable that embeds
 * PrintAnimationViewImpl in Compose through AndroidView. The view's fallback size comes from the
 * Rect, and its drawing is clipped to the composable's bounds.
 */
package com.dorrevex.printer.main.ui.printing

import android.graphics.Rect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.viewinterop.AndroidView
import com.dorrevex.printer.logic.main.animation.PrintAnimationData
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.utils.BitmapCache

import splitties.views.dsl.core.Ui

interface PrintAnimationView : Ui {
    var printAnimationData: PrintAnimationData?

    var overlayImageData: ImageData?

    fun cancel()
}

@Composable
fun PrintAnimationView(
    modifier: Modifier = Modifier,
    rect: Rect,
    data: PrintAnimationData? = null,
    cache: BitmapCache = remember { DI.provideBitmapCache() }
) {
    AndroidView(
        factory = { ctx ->
            PrintAnimationViewImpl(rect, ctx, cache).apply {
                printAnimationData = data
            }
        },
        modifier = modifier.clipToBounds(),
        update = { view ->
            if (view.printAnimationData != data) {
                view.printAnimationData = data
            }
        }
    )
}
