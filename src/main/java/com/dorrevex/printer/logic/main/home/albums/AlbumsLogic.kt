/*
 * Runs the albums screen as a suspending loop over AlbumsState. It navigates to Screen.Albums,
 * sets the progress flag while the albums load, publishes them to albumS, and then handles actions
 * one at a time. Back finishes the activity. SelectAlbum runs the album-details logic for the
 * chosen album, and this loop stays suspended until that call returns. Apart from actionS,
 * imagesRepository and activityFinisher, the parameters are only passed on to AlbumDetailsLogic.
 */
package com.dorrevex.printer.logic.main.home.albums

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.home.albums.details.AlbumDetailsLogic
import com.dorrevex.printer.logic.main.navigate
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun AlbumsState.AlbumsLogic(
    actionS: Observable<MainAction>,
    printerStatusS: Observable<PrinterStatus>,
    imagesRepository: ImagesRepository,
    toast: Toaster,
    activityFinisher: ActivityFinisher,
    photoEditor: PhotoEditor,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator
) {
    navigate(Screen.Albums)

    isInProgressS.put(true)
    // The list is kept in a local value, and SelectAlbum indexes into it rather than into albumS,
    // so later puts to albumS do not change which album a position selects.
    val albums = imagesRepository.getAlbums()
    isInProgressS.put(false)
    albumS.put(albums)

    // Handle actions until the coroutine is cancelled
    while (true) {
        // awaitFirst subscribes again on each pass and takes the next emission. If actionS does
        // not replay, this loop does not see actions that arrive while album details are running.
        actionS.awaitFirst().let {
            // Actions other than Back and SelectAlbum match no branch and are dropped.
            when (it) {
                Back -> activityFinisher.finish()
                is AlbumsAction.SelectAlbum -> {
                    // The position is not checked. With three albums, position 3 throws
                    // IndexOutOfBoundsException, and that exception ends this coroutine.
                    val album = albums[it.position]
                    // The chosen album's images and albumName are passed in, together with the
                    // shared actionS stream.
                    albumDetailS.AlbumDetailsLogic(
                        actionS,
                        album.images,
                        album.albumName,
                        printerStatusS,
                        imagesRepository,
                        toast,
                        photoEditor,
                        onboardingRepository,
                        statsRepository,
                        screenKeeper,
                        reviewRequester,
                        printingProcessor,
                        imageValidator
                    )
                }
            }
        }
    }
}
