/*
 * Turns an image path handed to the app from outside into a preview session. It reads the pending
 * path held in SharedImageState and clears it, then loads the image through ImagesRepository. It
 * records a shared-media selection event and passes a one-image list to the preview logic,
 * together with every collaborator it was given.
 */
package com.dorrevex.printer.logic.main.sharedimage

import com.dorrevex.printer.common.optional
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewLogic
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.dorrevex.printer.logic.main.preview.PrintingProcessor

import io.reactivex.Observable

internal suspend fun SharedImageState.SharedImageLogic(
    actionS: Observable<MainAction>,
    printerStatusS: Observable<PrinterStatus>,
    imagesRepository: ImagesRepository,
    toast: Toaster,
    photoEditor: PhotoEditor,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator,
) {
    // The shared path is consumed even when it is missing
    val sharedImagePath = sharedImagePathS.value?.value
    sharedImagePathS.put(null.optional)
    // checkNotNull throws IllegalStateException when no path was pending, so this logic must only
    // start after sharedImagePathS has been given a value. By this point the slot is already
    // reset.
    checkNotNull(sharedImagePath)
    val image = imagesRepository.getImageFromUri(sharedImagePath)

    // The event is tracked before the preview starts. MediaSource.SHARED here matches the source
    // passed to PreviewLogic below.
    track(EventType.SelectMedia(MediaSource.SHARED))
    // The loaded image is the entire input list, so inputPosition 0 is the only valid index. All
    // collaborators are forwarded unchanged.
    previewS.PreviewLogic(
        actionS = actionS,
        printerStatusS = printerStatusS,
        inputPosition = 0,
        inputImages = listOf(image),
        mediaSource = MediaSource.SHARED,
        toast = toast,
        photoEditor = photoEditor,
        imagesRepository = imagesRepository,
        onboardingRepository = onboardingRepository,
        statsRepository = statsRepository,
        screenKeeper = screenKeeper,
        reviewRequester = reviewRequester,
        printingProcessor = printingProcessor,
        imageValidator = imageValidator,
    )
}
