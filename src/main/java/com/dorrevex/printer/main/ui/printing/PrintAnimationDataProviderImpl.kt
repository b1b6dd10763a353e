/*
 * Builds the layered frames of a print animation from a pre-print image. createFrom keeps the blur
 * data, makes five fresh deferred slots and launches a job on Dispatchers.Default that passes them
 * to MagickImageProcessor to fill. Each getter suspends until the slots it reads are complete.
 * createFrom must run before any getter, since the getters read lateinit fields. Because
 * coroutineScope waits for its launched children, createFrom itself returns only once that job has
 * finished.
 */
package com.dorrevex.printer.main.ui.printing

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

class PrintAnimationDataProviderImpl(private val magickImageProcessor: MagickImageProcessor) :
    PrintAnimationDataProvider {

    /**
     * Set by createFrom and cleared by cancel, so isCreated is true only between those two calls.
     */
    private var initMagickImageJob: Job? = null

    private lateinit var blurredImageData: ImageData

    /**
     * Each slot is replaced on every createFrom call, so a getter awaiting a slot from an earlier
     * call keeps waiting on that old instance.
     */
    private lateinit var yellowImageData: CompletableDeferred<ImageData>
    private lateinit var magentaImageData: CompletableDeferred<ImageData>
    private lateinit var cyanImageData: CompletableDeferred<ImageData>
    private lateinit var posterImageData: CompletableDeferred<ImageData>
    private lateinit var baseImageData: CompletableDeferred<ImageData>

    override val isCreated: Boolean
        get() = initMagickImageJob != null

    override suspend fun createFrom(prePrintImage: PrePrintImage) {
        coroutineScope {

            blurredImageData = prePrintImage.blurData

            yellowImageData = CompletableDeferred()
            magentaImageData = CompletableDeferred()
            cyanImageData = CompletableDeferred()
            posterImageData = CompletableDeferred()
            baseImageData = CompletableDeferred()

            // The layer images are computed in the background; the getters suspend until each one is ready.
            initMagickImageJob = launch(Dispatchers.Default) {
                magickImageProcessor.calculatePrintAnimationImage(
                    prePrintImage,
                    posterImageData,
                    yellowImageData,
                    magentaImageData,
                    cyanImageData,
                    baseImageData
                )
            }
        }
    }

    /**
     * The preparation frame shows the base layer as both old and new image, at 0.2 alpha with a
     * 0.5 overlay. It repeats 5 times, and 0L is passed positionally.
     */
    override suspend fun getPreparationData(): PrintAnimationData {
        return baseImageData.await().let {
            PrintAnimationData(
                baseImage = it,
                newImage = it,
                blurredImageData,
                baseAlpha = BASE_IMAGE_ALPHA,
                newImageAlpha = BASE_IMAGE_ALPHA,
                overlayAlpha = PREPARE_OVERLAY_ALPHA,
                0L,
                repeat = PREPARATION_REPEATS
            )
        }
    }

    /**
     * Each colour stage pairs the previous layer with its own layer over the poster image, so
     * yellow sits on base, magenta on yellow and cyan on magenta.
     */
    override suspend fun getYellowData(): PrintAnimationData {
        val yellowData = yellowImageData.await()
        return PrintAnimationData(
            baseImageData.await(),
            yellowData,
            posterImageData.await(),
            BASE_IMAGE_ALPHA
        )
    }

    override suspend fun getMagentaData(): PrintAnimationData {
        return PrintAnimationData(
            yellowImageData.await(),
            magentaImageData.await(),
            posterImageData.await()
        )
    }

    override suspend fun getCyanData(): PrintAnimationData {
        return PrintAnimationData(
            magentaImageData.await(),
            cyanImageData.await(),
            posterImageData.await(),
            newImageAlpha = CYAN_IMAGE_ALPHA
        )
    }

    /**
     * The coat frame shows the finished cyan layer as both images, at base alpha 0.8.
     */
    override suspend fun getCoatData(): PrintAnimationData {
        return cyanImageData.await().let {
            PrintAnimationData(
                it,
                it,
                posterImageData.await(),
                baseAlpha = CYAN_IMAGE_ALPHA
            )
        }
    }

    /**
     * A null new image leaves only the cyan result over the poster.
     */
    override suspend fun getFinalData(): PrintAnimationData {
        return PrintAnimationData(
            cyanImageData.await(),
            null,
            posterImageData.await()
        )
    }

    /**
     * Clearing the field makes isCreated false again, so a later createFrom can start over.
     */
    override fun cancel() {
        initMagickImageJob?.cancel()
        initMagickImageJob = null
    }

    companion object {
        private const val PREPARE_OVERLAY_ALPHA = 0.5f
        private const val BASE_IMAGE_ALPHA = 0.2f
        private const val CYAN_IMAGE_ALPHA = 0.8f
        private const val PREPARATION_REPEATS = 5
    }
}
