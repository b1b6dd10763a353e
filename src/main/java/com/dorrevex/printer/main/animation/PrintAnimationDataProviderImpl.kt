/*
 * Builds the layered frames for a staged print animation from one pre-print image. createFrom
 * keeps its blurred image, resets five deferred images, and runs the image processor on
 * Dispatchers.Default, which completes them. Each getter waits only for the deferreds it needs and
 * wraps them in PrintAnimationData. Each colour stage uses the previous stage's new image as its
 * base, so the colours build up in the order yellow, magenta, cyan. createFrom must run before any
 * getter, because the fields are lateinit.
 */
package com.dorrevex.printer.main.animation

import com.dorrevex.printer.logic.main.animation.PrintAnimationData
import com.dorrevex.printer.logic.main.animation.PrintAnimationDataProvider
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.main.printer.MagickImageProcessor
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class PrintAnimationDataProviderImpl(
    private val magickImageProcessor: MagickImageProcessor
) : PrintAnimationDataProvider {

    /**
     * These are completed by the processor, not here, so a getter that awaits one stays suspended
     * until it is completed.
     */
    private lateinit var cyanImageData: CompletableDeferred<ImageData>
    private lateinit var magentaImageData: CompletableDeferred<ImageData>
    private lateinit var yellowImageData: CompletableDeferred<ImageData>
    private lateinit var posterImageData: CompletableDeferred<ImageData>
    private lateinit var baseImageData: CompletableDeferred<ImageData>
    private lateinit var blurredImageData: ImageData

    private var initMagickImageJob: Job? = null

    /**
     * This becomes true once the job is launched and stays true until cancel, even after
     * processing has finished.
     */
    override val isCreated get() = initMagickImageJob != null

    override suspend fun createFrom(prePrintImage: PrePrintImage) {
        // coroutineScope returns only after the launched job ends, so createFrom suspends until
        // processing finishes or fails.
        coroutineScope {
            blurredImageData = prePrintImage.blurData
            // New deferreds are made on every call, so images from an earlier pre-print image are
            // not reused.
            yellowImageData = CompletableDeferred()
            magentaImageData = CompletableDeferred()
            cyanImageData = CompletableDeferred()
            posterImageData = CompletableDeferred()
            baseImageData = CompletableDeferred()

            // The processor completes the deferred images in the background
            initMagickImageJob = launch(Dispatchers.Default) {
                magickImageProcessor.calculatePrintAnimationImage(
                    prePrintImage, posterImageData,
                    yellowImageData, magentaImageData,
                    cyanImageData, baseImageData
                )
            }
        }
    }

    /**
     * The base image fills both layers, so this frame differs only by the blurred overlay and its
     * repeats.
     */
    override suspend fun getPreparationData(): PrintAnimationData {
        val baseImage = baseImageData.await()
        return PrintAnimationData(
            baseImage = baseImage,
            newImage = baseImage,
            overlayImage = blurredImageData,
            baseAlpha = BASE_IMAGE_ALPHA,
            newImageAlpha = BASE_IMAGE_ALPHA,
            overlayAlpha = PREPARE_OVERLAY_ALPHA,
            animationDelay = 0L,
            repeat = PREPARATION_REPEATS
        )
    }

    override suspend fun getYellowData() = PrintAnimationData(
        newImage = yellowImageData.await(),
        baseImage = baseImageData.await(),
        overlayImage = posterImageData.await(),
        baseAlpha = BASE_IMAGE_ALPHA
    )

    override suspend fun getMagentaData() = PrintAnimationData(
        baseImage = yellowImageData.await(),
        newImage = magentaImageData.await(),
        overlayImage = posterImageData.await()
    )

    override suspend fun getCyanData() = PrintAnimationData(
        baseImage = magentaImageData.await(),
        newImage = cyanImageData.await(),
        overlayImage = posterImageData.await(),
        newImageAlpha = CYAN_IMAGE_ALPHA
    )

    /**
     * Base and new are both the cyan result, which holds the finished colours under the poster
     * overlay.
     */
    override suspend fun getCoatData(): PrintAnimationData {
        val cyanImage = cyanImageData.await()
        return PrintAnimationData(
            baseImage = cyanImage,
            newImage = cyanImage,
            overlayImage = posterImageData.await(),
            baseAlpha = CYAN_IMAGE_ALPHA
        )
    }

    /**
     * With no new image, only the cyan result remains under the poster.
     */
    override suspend fun getFinalData() = PrintAnimationData(
        baseImage = cyanImageData.await(),
        newImage = null,
        overlayImage = posterImageData.await()
    )

    /**
     * Clearing the job turns isCreated false, and cancelling the job does not complete the
     * deferreds.
     */
    override fun cancel() {
        initMagickImageJob?.cancel()
        initMagickImageJob = null
    }

    companion object {
        private const val CYAN_IMAGE_ALPHA = 0.8f
        private const val BASE_IMAGE_ALPHA = 0.2f
        private const val PREPARE_OVERLAY_ALPHA = 0.5f
        private const val PREPARATION_REPEATS = 5
    }
}
