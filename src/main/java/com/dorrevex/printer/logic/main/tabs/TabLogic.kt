/*
 * Runs the logic routine of one home tab (photos, albums or prints) as a suspending extension on
 * HomeState. The tab argument picks the branch, and that routine runs on the matching sub-state
 * (photosS, albumsS or myPrintsS). It receives the shared action stream, the printer status stream
 * and whichever collaborators it takes. Only one branch runs per call, any value the routine
 * returns is discarded, and this function returns once the routine does.
 */
package com.dorrevex.printer.logic.main.tabs

import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.home.HomeState
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.home.ImagesStoreObserver
import com.dorrevex.printer.logic.main.home.albums.AlbumsLogic
import com.dorrevex.printer.logic.main.home.photos.PhotosLogic
import com.dorrevex.printer.logic.main.home.prints.MyPrintsLogic
import com.dorrevex.printer.logic.main.home.prints.PrintsRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository

import io.reactivex.Observable

suspend fun HomeState.TabLogic(
    actionS: Observable<MainAction>,
    tab: Tab,
    printerStatusS: Observable<PrinterStatus>,
    imagesRepository: ImagesRepository,
    printsRepository: PrintsRepository,
    imagesStoreObserver: ImagesStoreObserver,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    toast: Toaster,
    activityFinisher: ActivityFinisher,
    photoEditor: PhotoEditor,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator,
) {
    // Each Tab value has its own branch and there is no else, so a newly added Tab gets no logic
    // here until a branch is written for it.
    when (tab) {
        // The photos branch is the only one that receives imagesStoreObserver.
        Tab.PHOTOS -> photosS.PhotosLogic(
            actionS,
            printerStatusS,
            imagesRepository,
            imagesStoreObserver,
            toast,
            activityFinisher,
            photoEditor,
            onboardingRepository,
            statsRepository,
            screenKeeper,
            reviewRequester,
            printingProcessor,
            imageValidator,
        )
        // The albums branch passes the same arguments in the same order as the photos branch,
        // minus imagesStoreObserver.
        Tab.ALBUMS -> albumsS.AlbumsLogic(
            actionS,
            printerStatusS,
            imagesRepository,
            toast,
            activityFinisher,
            photoEditor,
            onboardingRepository,
            statsRepository,
            screenKeeper,
            reviewRequester,
            printingProcessor,
            imageValidator,
        )
        // This branch alone takes printsRepository, and its order differs from the others (the
        // repositories first, then toast, photoEditor, activityFinisher), so check positions
        // against MyPrintsLogic's parameters when editing.
        Tab.PRINTS -> myPrintsS.MyPrintsLogic(
            actionS,
            printerStatusS,
            printsRepository,
            imagesRepository,
            onboardingRepository,
            statsRepository,
            toast,
            photoEditor,
            activityFinisher,
            screenKeeper,
            reviewRequester,
            printingProcessor,
            imageValidator,
        )
    }
}
