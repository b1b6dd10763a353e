/*
 * Drives the home screen by running one sub-logic at a time (shared image, camera or a tab) as a
 * child job, and restarting the choice whenever a HomeAction arrives or that job finishes. The
 * chosen branch depends on two mutable locals: the last HomeAction seen and the last tab
 * selection. A separate child coroutine shows the AR notice for every toolbar AR action,
 * independent of which sub-logic is running.
 */
package com.dorrevex.printer.logic.main.home

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.ARText
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.HomeAction
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.SelectCamera
import com.dorrevex.printer.logic.main.SelectTab
import com.dorrevex.printer.logic.main.SelectToolbarARAction
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.notify
import com.dorrevex.printer.logic.main.home.camera.CameraLogic
import com.dorrevex.printer.logic.main.home.prints.PrintsRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.dorrevex.printer.logic.main.sharedimage.SharedImageLogic
import com.dorrevex.printer.logic.main.tabs.Tab
import com.dorrevex.printer.logic.main.tabs.TabLogic

import io.reactivex.Observable
import io.reactivex.Observable.merge
import io.reactivex.rxkotlin.ofType

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.openSubscription
import kotlinx.coroutines.rx2.rxSingle

/**
 * Because everything runs inside coroutineScope and both loops check isActive, this call suspends
 * until the caller's coroutine is cancelled.
 */
@ExperimentalCoroutinesApi
suspend fun HomeLogic(
    actionS: Observable<MainAction>,
    state: MainState,
    printerStatusS: Observable<PrinterStatus>,
    imagesRepository: ImagesRepository,
    printsRepository: PrintsRepository,
    imagesStoreObserver: ImagesStoreObserver,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    toast: Toaster,
    activityFinisher: ActivityFinisher,
    photoEditor: PhotoEditor,
    permissionHandler: PermissionHandler,
    takePicture: suspend () -> String?,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator
) = coroutineScope {
    // Set from the action stream in the merge below and read by the next launched job to pick
    // camera or tab.
    var action: HomeAction? = null
    // Remembered so that leaving the camera returns to the tab that was showing, with PHOTOS
    // before any selection.
    var _lastTabAction: SelectTab? = SelectTab(Tab.PHOTOS)

    launch {
        // If the action stream completes, consumeEach returns and a fresh subscription is opened
        // while the scope stays active.
        while (isActive) {
            actionS.ofType<SelectToolbarARAction>()
                .openSubscription()
                .consumeEach {
                    notify(
                        ARText.ADD_AR_MESSAGE,
                        ARText.ADD_AR_TITLE
                    )
                }
        }
    }

    // Each pass starts one sub-logic, waits for a HomeAction or for that sub-logic to end, cancels
    // it and chooses again.
    while (isActive) {
        val job = launch {
            // A shared image overrides whatever action was last recorded.
            if (state.isImageShared()) {
                state.homeS.sharedImageS.SharedImageLogic(
                    actionS,
                    printerStatusS,
                    imagesRepository,
                    toast,
                    photoEditor,
                    onboardingRepository,
                    statsRepository,
                    screenKeeper,
                    reviewRequester,
                    printingProcessor, imageValidator
                )
            } else {
                when (action) {
                    is SelectCamera -> {
                        state.homeS.cameraS.CameraLogic(
                            actionS,
                            permissionHandler,
                            takePicture,
                            imagesRepository,
                            printerStatusS,
                            onboardingRepository,
                            statsRepository,
                            toast,
                            photoEditor,
                            screenKeeper,
                            reviewRequester,
                            printingProcessor, imageValidator
                        )
                        // Reached only when CameraLogic returns on its own; if a HomeAction
                        // cancels it, the new action stays in place instead.
                        action = _lastTabAction
                    }
                    else -> {
                        // Any action that is not a SelectTab, including the initial null, falls
                        // back to PHOTOS; e.g. on the first pass action is null, so the PHOTOS tab
                        // is shown.
                        _lastTabAction = action as? SelectTab ?: SelectTab(Tab.PHOTOS)
                        // Publishes the selected tab to state before the tab logic starts.
                        state.tabS.put(_lastTabAction!!.tab)
                        state.homeS.TabLogic(
                            actionS,
                            _lastTabAction!!.tab,
                            printerStatusS,
                            imagesRepository,
                            printsRepository,
                            imagesStoreObserver,
                            onboardingRepository,
                            statsRepository,
                            toast,
                            activityFinisher,
                            photoEditor,
                            screenKeeper,
                            reviewRequester,
                            printingProcessor, imageValidator
                        )
                    }
                }
            }
        }

        // doOnNext stores the action before awaitFirst resumes, so the next pass already sees it;
        // job completion also ends the wait without changing action.
        merge(
            actionS.ofType<HomeAction>().doOnNext { action = it },
            rxSingle { job.join() }.toObservable()
        )
            .awaitFirst()
        // Stops the old sub-logic so it does not keep consuming actions alongside the next one;
        // has no effect if it already finished.
        job.cancel()
    }
}

/**
 * True when the nested shared-image path holds a non-null inner value.
 */
private fun MainState.isImageShared() = homeS.sharedImageS.sharedImagePathS.value?.value != null
