/*
 * Runs the photos screen as one suspend loop. It navigates to the screen, loads every image once
 * and publishes them as display items, then handles one action at a time. A child coroutine
 * reloads and republishes the list whenever the image store observer emits, overwriting the
 * allImages and displayedImages variables that the action loop also reads. Selecting an image
 * passes control to PreviewLogic, and the list and scroll position are republished when it
 * returns.
 */
package com.dorrevex.printer.logic.main.home.photos

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.data.PhotoImage
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.home.ImagesStoreObserver
import com.dorrevex.printer.logic.main.home.albums.details.selectPosition
import com.dorrevex.printer.logic.main.navigate
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewLogic
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository
import io.reactivex.Observable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.openSubscription

/**
 * coroutineScope keeps this call suspended until both the action loop and the reload coroutine
 * end, and cancelling it cancels both.
 */
suspend fun PhotosState.PhotosLogic(
    actionS: Observable<MainAction>,
    printerStatusS: Observable<PrinterStatus>,

    imagesRepository: ImagesRepository,
    imagesStoreObserver: ImagesStoreObserver,
    toast: Toaster,
    activityFinisher: ActivityFinisher,
    photoEditor: PhotoEditor,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator
) = coroutineScope {

    navigate(Screen.Photos)

    // The progress flag wraps only this first load, and later reloads do not set it.
    this@PhotosLogic.isInProgressS.put(true)
    var allImages = imagesRepository.getAllImages()
    this@PhotosLogic.isInProgressS.put(false)
    // Only contentPath is copied into each display item.
    var displayedImages = allImages.map {
        PhotoImage(
            contentPath = it.contentPath
        )
    }
    // -1 means nothing is selected yet, so the first SelectImage counts as a change.
    var selectedIndex = -1

    this@PhotosLogic.scrollPositionS.put(0)
    this@PhotosLogic.photosImageS.put(displayedImages)

    // Reload the photo list whenever the image store reports a change
    launch {
        imagesStoreObserver.changes.openSubscription().consumeEach {
            // PreviewLogic keeps the list it was given, so a reload during a preview only affects
            // later selections.
            allImages = imagesRepository.getAllImages(true)
            displayedImages = allImages.map {
                PhotoImage(
                    contentPath = it.contentPath
                )
            }
            this@PhotosLogic.photosImageS.put(displayedImages)
        }
    }

    while (true) {
        // Each pass subscribes again and takes the next action, and actions of any other type are
        // ignored.
        when (val action = actionS.awaitFirst()) {
            is Back -> activityFinisher.finish()
            is PhotosAction.SelectImage -> {
                if (action.position != selectedIndex) {
                    // The list is republished with the previous selectedIndex before that index is
                    // replaced.
                    this@PhotosLogic.photosImageS.put(displayedImages.selectPosition(selectedIndex))
                    selectedIndex = action.position
                }
                track(EventType.SelectMedia(MediaSource.PHOTOS))
                // PreviewLogic reads the same action stream, so this loop waits until it returns
                // an index.
                val removedIndex = this@PhotosLogic.previewS.PreviewLogic(
                    actionS,
                    printerStatusS,
                    selectedIndex,
                    allImages,
                    MediaSource.PHOTOS,
                    toast,
                    photoEditor,
                    imagesRepository,
                    onboardingRepository,
                    statsRepository,
                    screenKeeper,
                    reviewRequester,
                    printingProcessor,
                    imageValidator
                )
                this@PhotosLogic.photosImageS.put(displayedImages.selectPosition(removedIndex))
                // With selectedIndex 3, a returned 3 scrolls to 0 and a returned 5 scrolls to 5.
                this@PhotosLogic.scrollPositionS.put(if (selectedIndex != removedIndex) removedIndex else 0)
            }
        }
    }
}
