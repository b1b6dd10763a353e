/*
 * Turns a preview image into the bitmaps and saved file a print job needs. The source is decoded
 * on the IO dispatcher, then on Default cropped to the preview area and rotated to printer
 * orientation. The rotated bitmap feeds two branches: a print bitmap that is sharpened and saved,
 * and a blurred copy with a base bitmap built from it.
 */
package com.dorrevex.printer.main.printer

import android.content.ContentResolver
import android.graphics.Bitmap

import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.logic.main.printer.ImagePreprocessor
import com.dorrevex.printer.logic.main.printer.PrinterError
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.main.utils.BitmapCache
import com.dorrevex.printer.util.getBitmap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ImagePreprocessorImpl(
    private val bitmapPreprocessor: BitmapPreprocessor,
    private val fileWriter: FileWriter,
    private val contentResolver: ContentResolver,
    private val bitmapCache: BitmapCache,
    private val imageProcessor: MagickImageProcessor
) : ImagePreprocessor {
    override suspend fun preparePrePrintImages(
        image: PreviewImage,
        previewRect: DomainRect
    ): PrePrintImage {
        // Fails fast with PrinterError when zoom data is missing, before any cache clearing or
        // file decoding happens.
        image.zoomData ?: throw PrinterError("No zoom data available")

        val originalBitmap: Bitmap =
            withContext(Dispatchers.IO) {
                // Runs before every createAndCache call below, so entries left by an earlier call
                // are cleared before new ones are added.
                bitmapCache.clear()
                contentResolver.getBitmap(image.contentPath)
            }
                ?: throw PrinterError("Could not open file at ${image.contentPath}")

        return withContext(Dispatchers.Default) {
            val zoomedImage = bitmapPreprocessor.cropZoomedImage(originalBitmap, image, previewRect)
            // rotate the image to match the printer orientation
            val rotatedImage = bitmapPreprocessor.rotateImageToPrinterOrientation(zoomedImage)
            // basic bitmap used for the actual print job
            val printBitmap = bitmapPreprocessor.createPrintBitmap(rotatedImage)
            // sharpen the bitmap using imageMagick
            val sharpenedImage = imageProcessor.sharpenImage(printBitmap)
            // The blurred branch starts from the rotated bitmap, not the sharpened print bitmap,
            // so sharpening never reaches the cached preview data.
            val blurredImage = bitmapPreprocessor.createBlurredBitmap(rotatedImage)
            // create a base image bitmap from the blurred image
            val baseBitmap = bitmapPreprocessor.createBaseBitmap(blurredImage)
            // create and cache the image data of the processed bitmaps
            val coloredImage = bitmapCache.createAndCache(rotatedImage)
            val blurredColoredImage = bitmapCache.createAndCache(blurredImage)
            val baseColoredImage = bitmapCache.createAndCache(baseBitmap)
            val printImagePath =
                withContext(Dispatchers.IO) {
                    // File writing switches back to IO, and only the path is kept, not the
                    // sharpened bitmap.
                    fileWriter.savePrint(sharpenedImage, "print").absolutePath
                }
            // The dimensions come from the rotated bitmap, so they follow printer orientation
            // rather than the source image.
            PrePrintImage(
                printImagePath,
                coloredImage,
                blurredColoredImage,
                baseColoredImage,
                rotatedImage.width,
                rotatedImage.height,
            )
        }
    }
}
