/*
 * Prepares photos for printing. It crops to the zoomed region, turns the image into portrait,
 * blurs it, builds an inverted grayscale base, and produces the final print bitmap.
 */
package com.dorrevex.printer.main.printer

import android.graphics.Bitmap
import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.logic.main.utils.DomainRect

interface BitmapPreprocessor {
    fun cropZoomedImage(bitmap: Bitmap, previewImage: PreviewImage, previewRect: DomainRect): Bitmap
    fun rotateImageToPrinterOrientation(bitmap: Bitmap): Bitmap
    fun createBlurredBitmap(inputBitmap: Bitmap): Bitmap
    fun createBaseBitmap(blurredBitmap: Bitmap): Bitmap
    fun createPrintBitmap(previewBitmap: Bitmap): Bitmap
}
