/*
 * Runs the photo preview screen as a single suspend loop. It switches the shared screen state to
 * the preview and seeds PreviewState from the input images, then handles one event at a time from
 * the user-action stream merged with the printing processor's data stream. Each event updates a
 * local image list or copy count and pushes the result into PreviewState's streams, while print
 * events go through PrintingProcessor according to its current printing state. Side coroutines in
 * the caller's scope watch zoom warnings, collect printing states and reveal the pinch hint. On
 * exit the previous screen and the keep-screen-on flag are restored.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.common.optional
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.ToastText
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.animation.PrintAnimationLogic
import com.dorrevex.printer.logic.main.data.Image
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.dorrevex.printer.logic.main.printer.allowSwipe
import com.dorrevex.printer.logic.main.utils.DomainRect
import io.reactivex.Observable
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.consumeEach

/**
 * Every collaborator is injected, including delay and the suspend hooks for the preview rect and
 * the transparency warning, so timing and UI measurements come from outside the class.
 */
class PreviewLogicWorker(
    private val state: PreviewState,
    private val printingProcessor: PrintingProcessor,
    private val inputPosition: Int,
    private val actionS: Observable<MainAction>,
    private val inputImages: List<Image>,
    private val imageValidator: ImageValidator,
    private val toast: Toaster,
    private val photoEditor: PhotoEditor,
    private val imagesRepository: ImagesRepository,
    private val screenKeeper: ScreenKeeper,
    private val mediaSource: MediaSource,
    private val onboardingRepository: OnboardingRepository,
    private val delay: suspend (Long) -> Unit,
    private val printerStatusS: Observable<PrinterStatus>,
    private val statsRepository: StatsRepository,
    private val reviewRequester: ReviewRequester,
    private val awaitPreviewRect: suspend () -> DomainRect,
    private val showTransparentWarning: suspend (List<PreviewImage>, Int) -> Unit,
) {
    /**
     * Returns the position that was selected when the loop ended, either after a Back that is not
     * cancelling a print or once the scope is no longer active; an exception propagates after the
     * finally block.
     */
    suspend fun run(scope: CoroutineScope): Int {
        val screenS = state.commonS.screenS
        // Captured before Screen.Preview is put, so the finally block can bring back whatever
        // screen was shown before.
        val previousScreen = screenS.value
        screenS.put(Screen.Preview)
        try {
            state.preparingImageS put null.optional

            // The processor's state is read once up front, so the UI matches it before any event
            // arrives.
            val initialPrintingState = printingProcessor.printingState
            state.printingStateS.put(initialPrintingState)
            state.allowSwipeS put initialPrintingState.allowSwipe()

            // Changed only by SelectMinus and SelectPlus and clamped to MIN_COPIES..MAX_COPIES;
            // for example, Minus at 1 gives 0, which is then raised to MIN_COPIES if that is
            // larger.
            var selectedPrintCopies = 1
            var position: Int = inputPosition

            // Started early so the rect is measured in parallel; both Print and PrintingStarted
            // await it, and the first await may suspend the loop.
            val deferredPrintRect = scope.async { awaitPreviewRect() }

            // This local list is the working copy of the images; every change reassigns it and
            // then republishes it to previewImagesS.
            var images: List<PreviewImage> = inputImages.map { it.toPreview() }.calculateImagesZoomData()
            state.updatePreview(images, position)

            val watchZoomJob = scope.launch { watchZoomChanges() }
            var pinchHintJob: Job? = null
            val playAnimationJob = scope.launch { collectPrintingStates(printingProcessor, state) }

            while (scope.isActive) {
                // awaitFirst subscribes to both streams and resumes on the first item from either,
                // so each pass handles exactly one event.
                val action = Observable.merge(actionS, printingProcessor.dataS).awaitFirst()
                when (action) {
                    is Back -> {
                        // Back while a cancellable print is running only cancels the print
                        if (printingProcessor.printingState != PrintingState.PrintingCancellable) break
                        state.cancelPrinting(printingProcessor)
                        screenKeeper.disableScreenKeptOn()
                    }
                    is PreviewAction.UpdateZoom -> {
                        // The pinch hint logic runs only until the onboarding flag is set; the
                        // zoom itself is stored either way.
                        if (!onboardingRepository.wasPinchToZoomRevealed) {
                            val image = images[action.position]
                            // While the image is still unloaded, the hint is started at most once,
                            // because pinchHintJob stays non-null afterwards.
                            if (!image.loaded && pinchHintJob == null) {
                                state.pinchHintShowS put true
                                pinchHintJob = scope.launch { revealPinchHint(delay, state, onboardingRepository) }
                            }
                            // When a loaded image's zoom really changes, the hint is stopped and
                            // the flag is persisted, so the hint is not shown again.
                            if (image.loaded && image.zoomData != action.zoomData) {
                                pinchHintJob?.cancel()
                                state.pinchHintShowS put false
                                onboardingRepository.wasPinchToZoomRevealed = true
                            }
                        }
                        images = images.updateImageZoomData(action.position, action.zoomData)
                        state.previewImagesS put images
                    }
                    is PreviewAction.SelectEdit -> {
                        // Editing starts from the already edited version when there is one, so
                        // edits stack up.
                        val imageToEdit = images[position].let { it.editedImage ?: it }
                        if (imageToEdit.isLoaded()) {
                            val (path, edits, frameId, stickerIds) = photoEditor.editFile(imageToEdit)
                            // A null path leaves the images untouched.
                            if (path != null) {
                                try {
                                    val pathImage = imagesRepository.getImageFromFile(path)
                                    // Merges the old and new edit lists and drops duplicates,
                                    // keeping first-seen order; for example, [crop, filter] plus
                                    // [filter, text] gives [crop, filter, text].
                                    val uniqueEditEntries = (imageToEdit.edits + edits).toSet().toList()
                                    images = images.updateWithEditedImage(
                                        position = position,
                                        editedImage = pathImage,
                                        edits = uniqueEditEntries,
                                        frameId = frameId,
                                        stickerIds = stickerIds,
                                    )
                                    state.previewImagesS put images

                                    // previewUpdateS carries only a Unit signal that the preview
                                    // must be redrawn.
                                    state.previewUpdateS put Unit
                                } catch (e: FileNotFoundException) {
                                    toast("File not found, should not happen")
                                }
                            }
                        }
                    }
                    is PreviewAction.SelectImage -> {
                        position = action.pos
                        val imageForIndex = images[position]
                        // Image size is read from the file lazily, the first time an image without
                        // a size is selected.
                        if (imageForIndex.isSizeMissing) {
                            val (width, height) = imagesRepository.getImageSize(imageForIndex.contentPath)
                            images = images.updateWithCalculatedSize(
                                position = position,
                                width = width,
                                height = height,
                            )
                            state.previewImagesS put images

                            state.previewUpdateS put Unit
                        }
                        // Launched rather than awaited, so the warning does not block the event
                        // loop.
                        scope.launch { showTransparentWarning(images, position) }
                    }
                    is PreviewAction.UndoEdit -> {
                        // Undo drops only the edited version of the image at action.pos and
                        // recalculates zoom data for the original.
                        images = images.mapIndexed { index, image -> if (index == action.pos) image.copy(editedImage = null).calculateImageZoomData() else image }
                        state.previewImagesS put images
                        state.previewUpdateS put Unit
                    }
                    is PreviewAction.Print -> {
                        // Print on an image that has not loaded is ignored and the loop waits for
                        // the next event.
                        if (!images[position].isLoaded()) continue
                        // Ready starts a print, a cancellable or recoverable-error state cancels
                        // it, Disabled is tracked, and any other state is only republished to the
                        // UI.
                        when (val printingState = printingProcessor.printingState) {
                            PrintingState.Ready -> {
                                // State is set to cancellable before printing starts, so a second
                                // Print or Back cancels it; the screen stays on until
                                // PrintingStarted or a cancel.
                                state.printingStateS put PrintingState.PrintingCancellable
                                state.allowSwipeS put false
                                screenKeeper.enableScreenKeptOn()

                                val imageToPrint = images[position].let { it.editedImage ?: it }
                                // The edited version is printed when present, with the selected
                                // copy count.
                                printingProcessor.print(imageToPrint, mediaSource, deferredPrintRect.await(), selectedPrintCopies)
                            }
                            PrintingState.PrintingCancellable,
                            PrintingState.RecoverableError,
                            -> {
                                state.cancelPrinting(printingProcessor)
                                screenKeeper.disableScreenKeptOn()
                            }
                            PrintingState.Disabled -> {
                                track(EventType.SelectPrintWhenDisabled)
                                state.printingStateS put printingState
                                state.allowSwipeS put printingState.allowSwipe()
                            }
                            else -> {
                                state.printingStateS put printingState
                                state.allowSwipeS put printingState.allowSwipe()
                            }
                        }
                    }
                    // The print animation is set up with the same preview rect that was used for
                    // printing.
                    PrintingProcessorData.PrintingStarted -> {
                        state.printAnimationS.PrintAnimationLogic(actionS, printerStatusS, printingProcessor.printAnimationDataProvider, deferredPrintRect.await())
                        state.updatePreview(images, position)
                        state.preparingImageS put null.optional
                        // The state is re-read from the processor rather than assumed, since
                        // printing has moved past the cancellable phase.
                        state.printingStateS put printingProcessor.printingState
                        screenKeeper.disableScreenKeptOn()
                        statsRepository.onPhotoPrinted()
                        // The check uses equality, so the review is requested only on the print
                        // that brings the count exactly to PRINTS_BEFORE_REVIEW.
                        if (statsRepository.printedPhotosCount == PRINTS_BEFORE_REVIEW) {
                            reviewRequester.requestReview()
                        }
                    }
                    is PrintingProcessorData.PreparingImageReady -> state.preparingImageS put action.prePrintImage.optional
                    is PrintingProcessorData.TransferringTimeLeft -> state.animationUpdateS put action.time
                    is PrintingProcessorData.ClearPreview -> state.preparingImageS put null.optional
                    is PreviewAction.SelectMinus -> state.selectedCopiesS put (selectedPrintCopies.dec().coerceAtLeast(MIN_COPIES)).also { selectedPrintCopies = it }
                    is PreviewAction.SelectPlus -> state.selectedCopiesS put (selectedPrintCopies.inc().coerceAtMost(MAX_COPIES)).also { selectedPrintCopies = it }
                }
            }

            // The watchers, the pinch hint and a print rect still awaited are cancelled only when
            // the loop ends normally; an exception skips this step.
            watchZoomJob.cancel()
            playAnimationJob.cancel()
            pinchHintJob?.cancel()
            deferredPrintRect.cancel()

            // The finally block still runs after this return.
            return position
        } finally {
            // Restore the screen that was shown before the preview
            screenS.put(previousScreen)
            // Runs on every exit path, exceptions included, so the screen is not left kept on.
            screenKeeper.disableScreenKeptOn()
        }
    }

    /**
     * Warns once per image when a zoom goes past the image's max zoom (as with an image smaller
     * than its minimum crop), where the crop holds fewer pixels than the print needs.
     */
    private suspend fun watchZoomChanges() {
        // Local to this coroutine; add returns false for a position that has already been warned,
        // which limits the toast to once per position in each run.
        val warnedPositions = mutableSetOf<Int>()
        // This is a separate subscription to actionS that runs alongside the main loop's own, so
        // both see each UpdateZoom.
        actionS.ofType(PreviewAction.UpdateZoom::class.java).consumeEach { action ->
            val zoomData = action.zoomData
            // For example, zoom 3.0 with maxZoom 2.5 at position 0 shows the toast the first time;
            // later zooms past the limit at position 0 stay silent.
            if (zoomData.zoom > zoomData.maxZoom && warnedPositions.add(action.position)) {
                toast(ToastText.TOO_SMALL_FOR_CROP)
            }
        }
    }
}
