/*
 * Builds the main screen's model: one shared MainState, an action relay and a printer status
 * relay, all wired together when the object is created. Handlers here turn back, toolbar and
 * shared-image actions into further actions or state updates. MainLogic, PrinterStatusLogic and
 * MenuLogic run as coroutines in this object's MainScope and share the same relays and state.
 * composePrinterStatus receives the battery, firmware, raw status, discovery and Bluetooth sources
 * along with printerStatusS. Actions, statuses, discoveries and Bluetooth changes are also merged
 * into one log stream.
 */
package com.dorrevex.printer.main.core

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.optional
import com.dorrevex.printer.common.log
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.subscribeForever
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainLogic
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.SelectCamera
import com.dorrevex.printer.logic.main.SelectSharedImage
import com.dorrevex.printer.logic.main.SelectSystemBack
import com.dorrevex.printer.logic.main.SelectToolbarMiddleEndAction
import com.dorrevex.printer.logic.main.SelectToolbarStartAction
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.menu.MenuLogic
import com.dorrevex.printer.logic.main.preview.PreviewAction
import com.dorrevex.printer.logic.main.preview.PrintingProcessorImpl
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.composePrinterStatus
import com.dorrevex.printer.logic.main.status.PrinterDialogAction
import com.dorrevex.printer.logic.main.status.PrinterStatusLogic
import com.dorrevex.printer.main.status.PrintSuccessNotifierImpl

import io.reactivex.Observable
import io.reactivex.rxkotlin.ofType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class MainModelImpl : MainModel, CoroutineScope by MainScope() {

    override val state = MainState()
    /**
     * Handlers both read and write this relay, so one action can trigger another, such as
     * SelectSystemBack becoming Back.
     */
    override val actionS: PublishRelay<MainAction> = PublishRelay.create()
    override val printerStatusS: PublishRelay<PrinterStatus> = PublishRelay.create()

    /**
     * Holds the coroutine running MenuLogic so that system back on a menu screen can cancel it.
     * Each time a menu opens, this field is set to the new job.
     */
    private var menuLogicJob: Job? = null

    init {
        composePrinterStatus(
            DI.provideBatteryManager(),
            DI.provideBundledFirmwareRepository()::getLatestBundledFirmware,
            DI.providerPrinterRawStatusProvider().printerStatusS,
            DI.providePrinterDiscoverer().deviceDiscoveredS,
            DI.providerBluetoothStatusProvider().bluetoothStatusS,
            printerStatusS
        )

        // A menu screen takes priority and only cancels the menu job; this does nothing if no menu
        // was opened. Otherwise back acts only when interaction is enabled. It dismisses a visible
        // printer dialog, or else emits Back. A false or null flag ignores the press.
        actionS.ofType<SelectSystemBack>().subscribeForever {
            when {
                (state.commonS.screenS.value in menuScreens) -> menuLogicJob?.cancel()
                state.printerStatusS.isInteractionEnabledS.value == true -> actionS.put(if (state.printerStatusS.isVisibleS.value == true) PrinterDialogAction.DismissPrinterDialogAction else Back)
            }
        }

        // Preview is checked first, so it gets SelectEdit even if it is also listed among the
        // camera screens. Any other screen, or a null value, throws.
        actionS.ofType<SelectToolbarMiddleEndAction>().subscribeForever {
            when (state.commonS.screenS.value) {
                Screen.Preview -> actionS.put(PreviewAction.SelectEdit)
                in screensWithCamera -> actionS.put(SelectCamera)
                else -> throw IllegalStateException()
            }
        }

        // Priority order: a visible printer dialog is dismissed first; a menu screen opens the
        // menu; any other screen emits Back.
        actionS.ofType<SelectToolbarStartAction>().subscribeForever {
            when {
                state.printerStatusS.isVisibleS.value == true -> actionS.put(PrinterDialogAction.DismissPrinterDialogAction)
                state.commonS.screenS.value in screensWithMenu -> menuLogicJob = launch {
                    state.menuS.MenuLogic(
                        actionS,
                        DI.provideLinkOpener(),
                        DI.provideFeedbackProvider(),
                        DI.provideSoftwareCredits(),
                        DI.provideAppSharing(),
                        DI.provideRegionResolver()
                    )
                }
                else -> actionS.put(Back)
            }
        }

        actionS.ofType<SelectSharedImage>().subscribeForever {
            // Wraps the image path with optional before pushing it into the home state's relay.
            state.homeS.sharedImageS.sharedImagePathS.put(it.imagePath.optional)
        }

        // MainScope dispatches through Dispatchers.Main, so these bodies start only after init
        // returns. PrinterStatusLogic and the file cleanup get their own child coroutines so they
        // run alongside MainLogic instead of ahead of it.
        launch {
            launch {
                state.printerStatusS.PrinterStatusLogic(
                    actionS,
                    printerStatusS,
                    DI.provideBluetoothRequester(),
                    DI.provideLinkOpener(),
                    PrintSuccessNotifierImpl(),
                    DI.providePrinterManager(),
                    DI.provideAssetFileReader()
                )
            }
            // Runs on the IO dispatcher and is not ordered against the printing processor or
            // MainLogic.
            launch(Dispatchers.IO) { DI.provideFileWriter().clearFilesDir() }
            // The outer coroutine's context is passed in, so the processor's work belongs to this
            // coroutine and the model's scope.
            val printingProcessor = PrintingProcessorImpl(
                coroutineContext,
                DI.providePrintAnimationDataProvider(),
                DI.provideImagePreprocessor(),
                DI.providePrinterManager(),
                DI.providePrintsRepository(),
                DI.provideAnimationEstimator(),
                DI.providePrintEventLogger(),
                DI.providePrintingTimeLogger(),
                printerStatusS
            )
            MainLogic(
                actionS,
                printerStatusS,
                state,
                DI.providePermissionHandler(),
                DI.provideImagesRepository(),
                DI.providePrintsRepository(),
                DI.provideImagesStoreObserver(),
                DI.provideOnboardingRepository(),
                DI.provideStatsRepository(),
                DI.provideToaster(),
                DI.provideActivityFinisher(),
                DI.providePhotoEditor(),
                DI.provideCamera(),
                DI.provideScreenKeeper(),
                DI.provideReviewRequester(),
                printingProcessor,
                DI.provideImageValidator()
            )
        }

        logStatusesAndActions()
        track(EventType.AppStart)
    }

    private fun logStatusesAndActions() {
        val analyticsLogger = DI.provideAnalyticsLogger()
        state.commonS.screenS.subscribeForever { analyticsLogger.setScreen(it) }
        // The greedy group reaches the last ")" on the line. For "status S(a=1,
        // batteryLevel=B(x=2))", the text from batteryLevel= to the final ")" is rewritten.
        val batteryLevelPattern = Regex("""batteryLevel=([^\n]+)\)""")
        // The four streams are merged into plain strings for log. Device discoveries drop only
        // consecutive repeats, so a device seen again after another one is logged again.
        Observable.merge(
            actionS.map(MainAction::trimPackageAndAddress),
            // Replace the battery level part of the status text with its trimmed form
            printerStatusS.map { status ->
                batteryLevelPattern.replace(
                    "status $status",
                    "batteryLevel=${status.batteryLevel.trimPackageAndAddress()})"
                )
            },
            DI.providePrinterDiscoverer().deviceDiscoveredS
                .distinctUntilChanged()
                .map { "device $it" },
            DI.providerBluetoothStatusProvider().bluetoothStatusS.map { "bluetooth $it" }
        ).subscribeForever { log(it) }
    }
}
