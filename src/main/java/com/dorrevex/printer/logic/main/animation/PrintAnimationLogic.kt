/*
 * Drives the print animation screen. It switches the shared screen to PrintAnimation, then puts
 * the preview rectangle and a Preparing status. It then loops over the merged user actions and
 * printer status, turning each printing phase into a status built from the data provider.
 * PrintingDone, Back or a disconnect cancels the provider and ends the loop, and the finally block
 * restores the earlier screen.
 */
package com.dorrevex.printer.logic.main.animation

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.Back
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.PrintingDone
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.status.PrinterDialogAction
import com.dorrevex.printer.logic.main.utils.DomainRect

import io.reactivex.Observable

import kotlinx.coroutines.rx2.awaitFirst

suspend fun PrintAnimationState.PrintAnimationLogic(
    actionS: Observable<MainAction>,
    printerStatusS: Observable<PrinterStatus>,
    printAnimationDataProvider: PrintAnimationDataProvider,
    previewRect: DomainRect
) {

    val screenS = commonS.screenS
    // The current screen is read before switching, so the finally block can put it back however
    // the loop ends, including cancellation or an exception from awaitFirst.
    val previousScreen = screenS.value
    screenS.put(Screen.PrintAnimation)
    try {
        previewRectS.put(previewRect)

        // A Preparing status is put before any printer event arrives, so observers see preparation
        // data at once.
        printAnimationStatusS.put(
            PrintAnimationStatus(printAnimationDataProvider.getPreparationData(), PrintAnimationProgress.Preparing)
        )

        mainloop@ while (true) {
            // Each pass subscribes afresh to both streams, drops PrinterDialogAction items and
            // suspends until one event arrives. An event that matches no branch below is ignored,
            // and the loop waits again. If the merged stream completes with no value, awaitFirst
            // throws and only the finally block runs.
            when (val event = Observable.merge(actionS, printerStatusS)
                .filter { it !is PrinterDialogAction }
                .awaitFirst()) {
                // PrintingDone and Back end the animation the same way: the provider is cancelled
                // before the loop is left.
                PrintingDone,
                Back -> {
                    printAnimationDataProvider.cancel()
                    break@mainloop
                }
                is PrinterStatus.Disconnected ->{
                    printAnimationDataProvider.cancel()
                    break@mainloop
                }
                is PrinterStatus.Printing.PrintingPreparation -> {
                    // A PrintingPreparation event resets the status to fresh preparation data, the
                    // same as the initial put.
                    printAnimationStatusS.put(
                        PrintAnimationStatus(
                            printAnimationDataProvider.getPreparationData(),
                            PrintAnimationProgress.Preparing
                        )
                    )
                }
                is PrinterStatus.Printing.PrintingYellow -> {
                    // Each colour phase pairs that phase's provider data with the matching
                    // progress value, for example PrintingMagenta yields getMagentaData() with
                    // Magenta.
                    printAnimationStatusS.put(
                        PrintAnimationStatus(
                            printAnimationDataProvider.getYellowData(),
                            PrintAnimationProgress.Yellow
                        )
                    )
                }
                is PrinterStatus.Printing.PrintingMagenta -> {
                    printAnimationStatusS.put(
                        PrintAnimationStatus(
                            printAnimationDataProvider.getMagentaData(),
                            PrintAnimationProgress.Magenta
                        )
                    )
                }
                is PrinterStatus.Printing.PrintingCyan -> {
                    printAnimationStatusS.put(
                        PrintAnimationStatus(
                            printAnimationDataProvider.getCyanData(),
                            PrintAnimationProgress.Cyan
                        )
                    )
                }
                is PrinterStatus.Printing.PrintingCoat -> {
                    printAnimationStatusS.put(
                        PrintAnimationStatus(
                            printAnimationDataProvider.getCoatData(),
                            PrintAnimationProgress.Coat
                        )
                    )
                }
                is PrinterStatus.PrintingSuccess -> {
                    // Success shows the final data but does not exit; the loop keeps waiting for
                    // PrintingDone, Back or a disconnect.
                    printAnimationStatusS.put(
                        PrintAnimationStatus(
                            printAnimationDataProvider.getFinalData(),
                            PrintAnimationProgress.Finished
                        )
                    )
                }
                is PrinterStatus.PrinterRecoverableError -> {
                    // A recoverable error only fires errorS and leaves the current status
                    // unchanged.
                    errorS.put(Unit)
                }
            }
        }
    } finally {
        // Restore the screen that was shown before the animation
        screenS.put(previousScreen)
    }
}
