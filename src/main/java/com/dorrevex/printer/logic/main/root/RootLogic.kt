/*
 * Picks between the shared-image flow and the home flow, depending on whether the shared state
 * holds an image path, and runs the chosen flow as a child coroutine. It stops that flow when a
 * RootAction arrives on the action stream, then picks again. Both flows get the same MainState
 * sub-states, action stream and services, so the root logic only decides which flow is active.
 */
package com.dorrevex.printer.logic.main.root

import android.content.SharedPreferences
import android.net.Uri
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.ReviewRequester
import com.dorrevex.printer.logic.main.ScreenKeeper
import com.dorrevex.printer.logic.main.Toaster
import com.dorrevex.printer.logic.main.creativeeditor.PhotoEditor
import com.dorrevex.printer.logic.main.creativeeditor.TemplateEditor
import com.dorrevex.printer.logic.main.home.HomeLogic
import com.dorrevex.printer.logic.main.network.HomeScreenItemsRepository
import com.dorrevex.printer.logic.main.network.TemplatesCategoriesRepository
import com.dorrevex.printer.logic.main.onboarding.OnboardingRepository
import com.dorrevex.printer.logic.main.permissions.PermissionHandler
import com.dorrevex.printer.logic.main.preview.PrintingProcessor
import com.dorrevex.printer.logic.main.printer.PrintedPhotosCounter
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.sharedimage.SharedImageLogic
import com.dorrevex.printer.logic.main.storage.DiskSpaceChecker
import com.dorrevex.printer.logic.main.utils.ImageUtils
import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import kotlinx.coroutines.rx2.rxSingle

/**
 * The onShared and onHome defaults are lambdas that close over the other parameters. A caller can
 * pass its own lambdas in their place to swap the flow that runs. The function only leaves its
 * loop when its coroutine is cancelled.
 */
suspend fun RootLogic(
    actionS: Observable<PolaroidAction>,
    state: MainState,
    printerStatusS: Observable<PrinterStatus>,
    imageUtils: ImageUtils,
    printsRepository: PrintsRepository,
    onboardingRepository: OnboardingRepository,
    toast: Toaster,
    activityFinisher: ActivityFinisher,
    photoEditor: PhotoEditor,
    templateEditor: TemplateEditor,
    permissionHandler: PermissionHandler,
    takePicture: suspend () -> String,
    pickImage: suspend () -> String,
    screenKeeper: ScreenKeeper,
    printingProcessor: PrintingProcessor,
    printerType: () -> PrinterType,
    createFile: (Uri) -> File,
    templatesCategoriesRepository: TemplatesCategoriesRepository,
    homeScreenItemsRepository: HomeScreenItemsRepository,
    reviewRequester: ReviewRequester,
    diskSpaceChecker: DiskSpaceChecker,
    sharedPreferences: SharedPreferences,
    printedPhotosCounter: PrintedPhotosCounter,
    regionResolver: RegionResolver,
    onShared: suspend () -> Unit = {
        SharedImageLogic(
            state.rootS.sharedImageS,
            actionS,
            printerStatusS,
            imageUtils,
            toast,
            photoEditor,
            onboardingRepository,
            screenKeeper,
            printingProcessor,
            printerType,
            createFile,
            reviewRequester,
            diskSpaceChecker,
        )
    },
    onHome: suspend () -> Unit = {
        HomeLogic(
            state.rootS.homeS,
            actionS,
            pickImage,
            printerStatusS,
            printsRepository,
            imageUtils,
            onboardingRepository,
            toast,
            photoEditor,
            templateEditor,
            activityFinisher,
            screenKeeper,
            printingProcessor,
            permissionHandler,
            takePicture,
            printerType,
            createFile,
            templatesCategoriesRepository,
            homeScreenItemsRepository,
            reviewRequester,
            diskSpaceChecker,
            sharedPreferences,
            printedPhotosCounter,
            regionResolver,
        )
    }
): Unit {
    // coroutineScope makes each launched flow a child of this call, so cancelling RootLogic also
    // cancels the running flow.
    return coroutineScope {
        // Runs the shared-image or home flow until a root action arrives or the flow ends, then starts over
        while (isActive) {
            val homeJob: Job = launch {
                // This check runs again on every pass of the loop, so a shared path set during the
                // home flow takes effect at the next restart.
                if (state.isImageShared()) {
                    onShared()
                } else {
                    onHome()
                }
            }
            // Only actions of type RootAction end the current flow; all other actions are left for
            // the child flow to handle.
            val rootAction = actionS.ofType<RootAction>()

            // join returns when the flow finishes, whether normally or by cancellation, and
            // rxSingle turns that into one emission.
            val job = rxSingle { homeJob.join() }
            // Suspends until the first of the two sources emits, either a RootAction or the end of
            // the flow.
            Observable.merge(rootAction, job.toObservable()).awaitFirst()

            // Stops the flow when a RootAction came first, so two flows never read actionS at the
            // same time. If the flow has already finished, cancel does nothing.
            homeJob.cancel()
        }
    }
}

/**
 * Returns false when either the outer value or the inner value is null, so a missing holder and a
 * missing path both mean no shared image.
 */
private fun MainState.isImageShared(): Boolean =
    rootS.sharedImageS.sharedImagePathS.value?.value != null
