/*
 * Runs the album-details screen as a suspending loop that handles one action at a time. It marks
 * the screen as current and publishes the album's images, title and a zero scroll position into
 * the state relays. Back ends the loop. Selecting an image hands control to the preview flow until
 * it returns, and the position it returns is written back as the highlighted image and the scroll
 * target. The finally block restores the earlier screen, even on cancellation or error.
 */
package com.dorrevex.printer.logic.main.home.albums.details

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.data.Image
import com.dorrevex.printer.logic.main.data.PhotoImage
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

import kotlinx.coroutines.rx2.awaitFirst

/**
 * Zero is published when no scrolling is wanted.
 */
const val NO_SCROLL_POSITION = 0

suspend fun AlbumDetailsState.AlbumDetailsLogic(
    actionS: Observable<MainAction>,
    albumImages: List<Image>,
    albumTitle: String,
    printerStatusS: Observable<PrinterStatus>,
    imagesRepository: ImagesRepository,
    toast: Toaster,
    photoEditor: PhotoEditor,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator
) {
    val screenS = commonS.screenS
    // Captured before the switch so the finally block can restore it.
    val previous = screenS.value
    screenS.put(Screen.AlbumDetails)
    try {
        // Only content paths are kept, and this list is the baseline without any selectPosition
        // marking.
        val data = albumImages.map {
            PhotoImage(it.contentPath)
        }

        scrollPositionS.put(NO_SCROLL_POSITION)
        albumImageS.put(data)
        commonS.toolbarTitle.put(albumTitle)

        // -1 matches no index, so the first selection always counts as a change.
        var selectedPosition = -1
        while (true) {
            when (val action = actionS.awaitFirst()) {
                Back -> break
                is AlbumDetailsAction.SelectAlbumImage -> {
                    // The list is reset to the baseline only when a different image is picked.
                    if (action.position != selectedPosition) {
                        albumImageS.put(data)
                        selectedPosition = action.position
                    }
                    track(EventType.SelectMedia(MediaSource.ALBUMS))
                    // Suspends until the preview flow finishes. The returned value is used both as
                    // the index to highlight and as the scroll target.
                    val scrollPosition = previewS.PreviewLogic(
                        actionS,
                        printerStatusS,
                        selectedPosition,
                        albumImages,
                        MediaSource.ALBUMS,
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
                    albumImageS.put(data.selectPosition(scrollPosition))
                    // Example: if image 2 was selected and the preview returns 5, the list scrolls
                    // to 5. If it returns 2, 0 is published and no scroll happens.
                    scrollPositionS.put(if (selectedPosition == scrollPosition) NO_SCROLL_POSITION else scrollPosition)
                }
            }
        }
    } finally {
        // Restore the screen that was shown before the album details
        screenS.put(previous)
    }
}

/**
 * Copies only the item at position with isSelected = true. For example, position 1 on [a, b, c]
 * gives [a, b selected, c], and an out-of-range index such as -1 marks nothing.
 */
fun List<PhotoImage>.selectPosition(position: Int): List<PhotoImage> =
    mapIndexed { idx, photoImage ->
        photoImage.takeIf { idx != position }
            ?: photoImage.copy(isSelected = true)
    }
