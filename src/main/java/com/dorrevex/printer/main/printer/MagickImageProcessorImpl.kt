/*
 * Builds the staged frames of a print animation from a pre-print image and hands each frame out
 * through its own CompletableDeferred as soon as it is ready. The base and cyan frames are
 * published at once from existing data. A posterized frame is then made from the blurred bitmap.
 * Next a white canvas is composited with the preview to give the yellow frame, and composited
 * again, on the same canvas, to give the magenta frame. Each new bitmap is encoded, stored in
 * BitmapCache under its ImageData, and then published.
 */
package com.dorrevex.printer.main.printer

import android.graphics.Bitmap

import com.dorrevex.printer.logic.main.data.IMAGE_QUALITY
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.main.utils.BitmapCache
import com.dorrevex.printer.util.toByteArray

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.yield

import magick.MagickImage
import magick.util.MagickBitmap

/**
 * All Magick image processing stuff, used in the print animation
 */
internal class MagickImageProcessorImpl(
    private val bitmapCache: BitmapCache,
) : MagickImageProcessor {

    /**
     * Method to pre calculate images of the print animation
     * @param image original image
     */
    override suspend fun calculatePrintAnimationImage(
        image: PrePrintImage,
        posterImageDeferred: CompletableDeferred<ImageData>,
        yellowImageDeferred: CompletableDeferred<ImageData>,
        magentaImageDeferred: CompletableDeferred<ImageData>,
        cyanImageDeferred: CompletableDeferred<ImageData>,
        baseImageDeferred: CompletableDeferred<ImageData>
    ) {
        // These two are completed first, with no processing, so code awaiting them is never held
        // up by the Magick work below; the cyan frame is simply the preview data.
        baseImageDeferred.complete(image.baseData)
        cyanImageDeferred.complete(image.previewData)

        // The posterized frame is built from the blur data, not from the preview used for the
        // colour layers.
        val posterMagickImage = createPosterizedImage(bitmapCache.get(image.blurData))
        val posterBitmap = MagickBitmap.ToBitmap(posterMagickImage)

        val posterImageData = ImageData(posterBitmap.toByteArray(IMAGE_QUALITY))
        bitmapCache.set(posterImageData, posterBitmap)
        posterImageDeferred.complete(posterImageData)
        // Suspends briefly between heavy steps so other coroutines on the same dispatcher can run.
        yield()

        val baseMagickImage = MagickBitmap.fromBitmap(bitmapCache.get(image.previewData))
        yield()

        val yellowMagickImage = createWhiteImageInCMYK(baseMagickImage.width, baseMagickImage.height)
        yield()
        // This changes yellowMagickImage in place, and the magenta step below composites onto this
        // same image, so the magenta frame is layered over the yellow result rather than over
        // fresh white.
        applyYellowLayer(yellowMagickImage, baseMagickImage)

        val yellowBitmap = MagickBitmap.ToBitmap(yellowMagickImage)

        val yellowImageData = ImageData(yellowBitmap.toByteArray(IMAGE_QUALITY))
        // The bitmap is cached before the deferred completes, so a consumer that receives this
        // ImageData can already find its bitmap in the cache.
        bitmapCache.set(yellowImageData, yellowBitmap)
        yield()
        yellowImageDeferred.complete(yellowImageData)

        applyMagentaLayer(yellowMagickImage, baseMagickImage)
        val magentaBitmap = MagickBitmap.ToBitmap(yellowMagickImage)

        val magentaImageData = ImageData(magentaBitmap.toByteArray(IMAGE_QUALITY))
        bitmapCache.set(magentaImageData, magentaBitmap)
        yield()
        magentaImageDeferred.complete(magentaImageData)
    }

    private fun createWhiteImageInCMYK(width: Int, height: Int) = MagickImage().apply {
        // Each pixel takes RGBA_CHANNELS bytes and all three channel bytes are set, so a 2x2 image
        // gives 4 pixels and 12 bytes, all PIXEL_WHITE.
        val pixels = ByteArray(width * height * RGBA_CHANNELS)
        for (i in 0 until width * height) {
            pixels[i * RGBA_CHANNELS + RED_CHANNEL] = PIXEL_WHITE.toByte()
            pixels[i * RGBA_CHANNELS + GREEN_CHANNEL] = PIXEL_WHITE.toByte()
            pixels[i * RGBA_CHANNELS + BLUE_CHANNEL] = PIXEL_WHITE.toByte()
        }

        // The byte layout must match the "RGB" map string, one byte per channel in that order,
        // which the channel index constants follow.
        constituteImage(
            width,
            height,
            "RGB",
            pixels
        )
    }

    private fun applyYellowLayer(to: MagickImage, from: MagickImage) {
        // Composite the base image onto the target image
        to.compositeImage(
            19,
            from,
            0,
            0
        )
    }

    private fun applyMagentaLayer(to: MagickImage, from: MagickImage) {
        // Composite the base image onto the target image
        to.compositeImage(
            16,
            from,
            0,
            0
        )
    }

    private fun createPosterizedImage(bitmap: Bitmap): MagickImage = MagickBitmap.fromBitmap(bitmap)
        .apply {
            modulateImage("100, 200")
            // POSTERIZATION_LEVEL sets how many levels each channel is reduced to.
            posterizeImage(POSTERIZATION_LEVEL, true)
        }

    /**
     * Converts to a Magick image, applies an unsharp mask with the SHARPEN constants and converts
     * the result back to a Bitmap.
     */
    override fun sharpenImage(original: Bitmap): Bitmap = MagickBitmap.fromBitmap(original)
        .unsharpMaskImage(SHARPEN_RADIUS, SHARPEN_SIGMA, SHARPEN_AMOUNT, SHARPEN_TRESHOLD)
        .let { MagickBitmap.ToBitmap(it) }

    companion object {
        const val POSTERIZATION_LEVEL = 10
        const val SHARPEN_RADIUS = 1.0
        const val SHARPEN_SIGMA = 2.0
        const val SHARPEN_AMOUNT = 1.0
        /**
         * The threshold is a fraction of the 0 to 255 channel range: 8 of 255 is about 0.031.
         */
        const val SHARPEN_TRESHOLD = 8.0 / 255
        const val RGBA_CHANNELS = 3
        const val RED_CHANNEL = 0
        const val GREEN_CHANNEL = 1
        const val BLUE_CHANNEL = 2
        const val PIXEL_WHITE = 255
    }
}
