/*
 * Runs the app's top-level flow as a loop: splash logic, then permissions logic, then home logic,
 * and splash and permissions again each time home logic returns. Every stage reads the same action
 * stream and works on parts of one MainState. The function never returns normally, because the
 * loop has no exit, so it ends only when its coroutine is cancelled or a stage throws.
 */
package com.dorrevex.printer.logic.main

import com.dorrevex.printer.logic.main.home.HomeLogic
import com.dorrevex.printer.logic.main.home.ImagesRepository
import com.dorrevex.printer.logic.main.home.ImagesStoreObserver
import com.dorrevex.printer.logic.main.home.prints.PrintsRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.permissions.PermissionsLogic
import com.dorrevex.printer.logic.main.photoeditor.PhotoEditor
import com.dorrevex.printer.logic.main.preview.ImageValidator
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.dorrevex.printer.logic.main.splash.SplashLogic

import io.reactivex.Observable

import kotlinx.coroutines.coroutineScope

suspend fun MainLogic(
    actionS: Observable<MainAction>,
    printerStatusS: Observable<PrinterStatus>,
    state: MainState,
    permissionHandler: PermissionHandler,
    imagesRepository: ImagesRepository,
    printsRepository: PrintsRepository,
    imagesStoreObserver: ImagesStoreObserver,
    onboardingRepository: OnboardingRepository,
    statsRepository: StatsRepository,
    toast: Toaster,
    activityFinisher: ActivityFinisher,
    photoEditor: PhotoEditor,
    takePicture: suspend () -> String?,
    screenKeeper: ScreenKeeper,
    reviewRequester: ReviewRequester,
    printingProcessor: PrintingProcessor,
    imageValidator: ImageValidator) {

    // coroutineScope ties any coroutines the stages start to this call, so cancelling MainLogic
    // cancels them, and a failure in one cancels the rest.
    coroutineScope {
        state.splashS.SplashLogic(actionS)
        PermissionsLogic(state.permissionS, actionS, permissionHandler, activityFinisher)
        // With no exit condition, the app cycles home, splash, permissions forever, and the same
        // MainState is reused, so relay values left by an earlier pass are still present when
        // splash runs again.
        while (true) {
            HomeLogic(actionS, state, printerStatusS, imagesRepository, printsRepository, imagesStoreObserver, onboardingRepository, statsRepository, toast, activityFinisher, photoEditor, permissionHandler, takePicture, screenKeeper, reviewRequester, printingProcessor, imageValidator)
            // When home logic returns, splash logic runs again, then permissions logic runs again
            state.splashS.SplashLogic(actionS)
            PermissionsLogic(state.permissionS, actionS, permissionHandler, activityFinisher)
        }
    }
}
