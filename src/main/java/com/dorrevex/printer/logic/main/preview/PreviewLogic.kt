/*
 * Runs the print preview screen and returns the Int that PreviewLogicWorker produces. PreviewLogic
 * builds two local suspend helpers: one waits for the preview rectangle, and one warns when the
 * selected image is transparent. It passes them and every collaborator to the worker, which runs
 * inside a coroutineScope so its child coroutines finish or cancel together with the call. The
 * list helpers never mutate: each one maps the list and replaces only the element at the given
 * position with a copy. An out-of-range position leaves the list as it was. Sizes or edits feed
 * calculateImageZoomData, and updatePreview publishes the result to the state streams.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.common.optional
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.ToastText
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.data.Image
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditorEdit
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.dorrevex.printer.logic.main.utils.PRINT_HEIGHT
import com.dorrevex.printer.logic.main.utils.PRINT_WIDTH
import com.dorrevex.printer.logic.main.utils.ZoomData

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.awaitFirst

internal const val PINCH_TO_ZOOM_HINT_VISIBILITY_TIME = 5_000L
private const val MIN_ZOOM_RATIO = 0.25F
internal const val MIN_COPIES = 1
internal const val MAX_COPIES = 5
internal const val PRINTS_BEFORE_REVIEW = 10

suspend fun PreviewState.PreviewLogic(
    actionS: Observable<MainAction>,
    printerStatusS: Observable<PrinterStatus>,
    inputPosition: Int,
    inputImages: List<Image>,
    mediaSource: MediaSource,
    toast: Toaster,
    photoEditor: PhotoEditor,
    imagesRepository: ImagesRepository,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator,
    delay: suspend (Long) -> Unit = { kotlinx.coroutines.delay(it) }
): Int {
    // Suspends until the first PreviewReady action arrives on actionS and yields its rect. If the
    // stream completes without one, awaitFirst throws instead of returning.
    suspend fun awaitPreviewRect() = actionS
        .ofType<PreviewAction.PreviewReady>()
        .awaitFirst()
        .rect

    suspend fun showTransparentWarning(
        previewImages: List<PreviewImage>,
        selectedPosition: Int
    ) {
        // Indexes directly, so selectedPosition must lie inside previewImages or this throws.
        val image = previewImages[selectedPosition]
        if (imageValidator.isTransparent(image.contentPath)) {
            toast(ToastText.TRANSPARENT_IMAGE)
        }
    }

    // coroutineScope makes the call return only after every coroutine the worker launches on this
    // scope has finished.
    return coroutineScope {
        PreviewLogicWorker(
            state = this@PreviewLogic,
            printingProcessor = printingProcessor,
            inputPosition = inputPosition,
            actionS = actionS,
            inputImages = inputImages,
            imageValidator = imageValidator,
            toast = toast,
            photoEditor = photoEditor,
            imagesRepository = imagesRepository,
            screenKeeper = screenKeeper,
            mediaSource = mediaSource,
            onboardingRepository = onboardingRepository,
            delay = delay,
            printerStatusS = printerStatusS,
            statsRepository = statsRepository,
            reviewRequester = reviewRequester,
            awaitPreviewRect = { awaitPreviewRect() },
            showTransparentWarning = { images, position -> showTransparentWarning(images, position) }
        ).run(this)
    }
}

/**
 * Stops the processor first and only then resets printingStateS to Ready. It also re-enables
 * swiping and clears the image being prepared.
 */
internal fun PreviewState.cancelPrinting(printingProcessor: PrintingProcessor) {
    printingProcessor.cancel()
    printingStateS.put(PrintingState.Ready)
    allowSwipeS.put(true)
    preparingImageS.put(null.optional)
}

/**
 * When an edited version exists, its loaded flag decides, and the original's flag is ignored.
 */
internal fun PreviewImage.isLoaded() =
    editedImage?.loaded ?: loaded

/**
 * The edited image gets fresh zoom limits from its own size and carries the edits, frame and
 * stickers. It is stored beside the original, which stays unchanged.
 */
internal fun List<PreviewImage>.updateWithEditedImage(
    position: Int,
    editedImage: Image,
    edits: List<PhotoEditorEdit>,
    frameId: String?,
    stickerIds: Set<String>
): List<PreviewImage> = editedImage.toPreview()
    .calculateImageZoomData()
    .copy(
        edits = edits,
        frameId = frameId,
        stickerIds = stickerIds
    )
    .let { image ->
        mapIndexed { index, previewImage ->
            if (index == position) previewImage.copy(editedImage = image) else previewImage
        }
    }

internal fun List<PreviewImage>.updateWithCalculatedSize(
    position: Int,
    width: Int,
    height: Int
): List<PreviewImage> = mapIndexed { index, image ->
    if (index == position) {
        // The new size changes the zoom limits, so they are recomputed, and loaded drops back to
        // false.
        image.copy(width = width, height = height).calculateImageZoomData()
    } else {
        image
    }
}

internal fun List<PreviewImage>.updateImageZoomData(
    position: Int,
    zoomData: ZoomData
): List<PreviewImage> = mapIndexed { index, image ->
    if (index != position) {
        image
    } else if (image.editedImage != null) {
        image.copy(
            editedImage = image.editedImage.copy(
                zoomData = zoomData,
                loaded = true
            )
        )
    } else {
        image.copy(
            zoomData = zoomData,
            loaded = true
        )
    }
}

internal fun PreviewImage.calculateImageZoomData(): PreviewImage {
    // Without a size, no limits can be derived, so zoom is pinned at 1 with no range, and the
    // loaded flag is kept.
    if (isSizeMissing) {
        return copy(zoomData = ZoomData(1.0F, 1.0F, 1.0F))
    }
    // Zoom limits derived from the longer and the shorter side of the image
    val shorterSide = min(width, height).toFloat()
    // Each ratio is floored at 1.0, so maxZoom is never below 1.
    val maxZoom = min(
        max(1.0F, max(width, height).toFloat() / PRINT_WIDTH),
        max(1.0F, shorterSide / PRINT_HEIGHT)
    )
    // Example: a shorter side of 320 gives 160/320 = 0.5, above 0.25, so minZoom is 0.5. A shorter
    // side of 1000 gives 0.16, so the 0.25 floor wins.
    val minZoom = max(MIN_ZOOM_RATIO, 160.0F / shorterSide)
    // Because maxZoom is at least 1, this equals max(1, minZoom). A minZoom of 1.5 therefore
    // yields a zoom of 1.5 even above maxZoom.
    val zoom = max(min(1.0F, maxZoom), minZoom)
    return copy(
        zoomData = ZoomData(zoom, minZoom, maxZoom),
        loaded = false
    )
}

internal fun List<PreviewImage>.calculateImagesZoomData(): List<PreviewImage> =
    map { it.calculateImageZoomData() }

internal fun PreviewState.updatePreview(
    images: List<PreviewImage>,
    position: Int
) {
    // The list and position are set before the Unit tick, so anything reacting to previewUpdateS
    // sees both new values.
    previewImagesS.put(images)
    positionS.put(position)
    previewUpdateS.put(Unit)
}

/**
 * Only path, name, orientation and size carry over from the Image.
 */
internal fun Image.toPreview() =
    PreviewImage(contentPath, displayName, orientation, width, height)
