/*
 * Declares two image operations: a plain sharpen call and a suspending step that returns five
 * results through caller-supplied deferreds.
 */
package com.dorrevex.printer.main.printer

import android.graphics.Bitmap

import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.logic.main.data.PrePrintImage

import kotlinx.coroutines.CompletableDeferred

interface MagickImageProcessor {
    /**
     * ImagePreprocessorImpl calls this on the Default dispatcher.
     */
    fun sharpenImage(original: Bitmap): Bitmap
    suspend fun calculatePrintAnimationImage(
        image: PrePrintImage,
        posterImageDeferred: CompletableDeferred<ImageData>,
        yellowImageDeferred: CompletableDeferred<ImageData>,
        magentaImageDeferred: CompletableDeferred<ImageData>,
        cyanImageDeferred: CompletableDeferred<ImageData>,
        baseImageDeferred: CompletableDeferred<ImageData>
    )
}
