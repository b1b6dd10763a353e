/*
 * Runs the printer status dialog as an endless suspend loop that takes one event at a time, from
 * either the user action relay or the printer status stream, and publishes the results to the
 * state's relays. Local variables carry the last printer state, the pending firmware upgrade,
 * visibility and the interaction flag from one event to the next. Each printer status is turned
 * into an icon, a state, a battery level and a small action button. Choosing a firmware update
 * records the upgrade, and later statuses are mapped with it. A print success starts a child
 * coroutine that notifies and then feeds PrintingDone back into the action relay.
 */
package com.dorrevex.printer.logic.main.status

import com.jakewharton.rxrelay2.Relay
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.PrinterStatusButtonText
import com.dorrevex.printer.logic.main.PrintingDone
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.analytics.track
import com.dorrevex.printer.logic.main.permissions.BluetoothRequester
import com.dorrevex.printer.logic.main.printer.PrinterManager
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.PrinterStatus
import com.dorrevex.printer.logic.main.printer.shouldDisplayChange
import com.dorrevex.printer.logic.main.printer.toPrinterIcon
import com.dorrevex.printer.logic.main.printer.toPrinterState
import com.dorrevex.printer.logic.main.printer.firmware.AssetFileReader
import io.reactivex.Observable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import java.io.File

/**
 * Page indexes are zero-based, so the pager has three pages.
 */
const val FIRST_PAGE = 0

const val SECOND_PAGE = 1

const val THIRD_PAGE = 2

suspend fun PrinterStatusState.PrinterStatusLogic(
        actionS: Relay<MainAction>,
        printerStatusS: Observable<PrinterStatus>,
        bluetoothRequester: BluetoothRequester,
        linkOpener: LinkOpener,
        printSuccessNotifier: PrintSuccessNotifier,
        printerManager: PrinterManager,
        assetFileReader: AssetFileReader
) = coroutineScope {
    // Stays null until the first printer status arrives, so an earlier toggle does not track an
    // event.
    var printerState: PrinterState? = null
    // Passed to every later toPrinterState call, so states mapped after an update is chosen carry
    // the old and new versions.
    var lastUpgrade: FirmwareUpdate? = null
    var updaterLink: File? = null

    // Becomes false when a firmware update starts and true again at the first status that does not
    // map to UpdatingFirmware.
    var isInteractionEnabled = true

    var isVisible = false
    // Publishes the hidden state before any event arrives, so observers start with a value.
    isVisibleS.put(isVisible)

    // Handles user actions and printer status updates one at a time.
    while (true) {
        // Each pass subscribes to the merged stream again and takes only its first item.
        when (val action = Observable.merge(actionS, printerStatusS).awaitFirst()) {
            PrinterDialogAction.DismissPrinterDialogAction -> {
                // The dialog stays open while interaction is disabled.
                isVisible = !isInteractionEnabled
                isVisibleS.put(isVisible)
            }
            PrinterDialogAction.TogglePrinterDialogVisibilityAction -> {
                isVisible = !isVisible
                isVisibleS.put(isVisible)

                // The false flag marks an opening by the user, unlike the automatic opening below.
                printerState?.let { state ->
                    if (isVisible) {
                        track(EventType.DisplayPrinterStatus(false, state))
                    }
                }
            }
            is PrinterStatus -> {
                val printerIcon = action.toPrinterIcon()
                printerIconS.put(printerIcon)

                printerState = action.toPrinterState(lastUpgrade)
                printerStateS.put(printerState)

                batteryStateS.put(action.batteryLevel)
                actionButtonSmallComponentStateS.put(printerState.toSmallComponentActionButton())

                // Only a firmware update locks the dialog, and dismissal depends on this flag.
                isInteractionEnabled = printerState !is PrinterState.UpdatingFirmware
                isInteractionEnabledS.put(isInteractionEnabled)

                // This can only open the dialog, never close it, and it tracks only when the
                // dialog was hidden.
                val showDialog = printerIcon.shouldDisplayChange()
                if (showDialog && !isVisible) {
                    isVisible = true
                    isVisibleS.put(isVisible)
                    track(EventType.DisplayPrinterStatus(true, printerState))
                }

                if (action is PrinterStatus.PrintingSuccess) {
                    // Launched as a child so the loop keeps taking events while the notifier
                    // suspends.
                    launch {
                        printSuccessNotifier.notifySuccess()
                        actionS.put(PrintingDone)
                    }
                }
            }
            is PrinterDialogAction.SelectBuyPaper -> linkOpener.open("https://printer.example/hiprint2x3-paper")
            is PrinterDialogAction.SelectRetry -> {
                printerManager.resume()
                // The relay is updated before the local flag, so both say hidden afterwards.
                isVisibleS.put(false)
                isVisible = false
            }
            is PrinterDialogAction.SelectGetHelp -> linkOpener.open("https://printer.example/help-hiprint2x3")
            is PrinterDialogAction.SelectOpenBluetoothSettings -> bluetoothRequester.openBluetoothSettings()
            is PrinterDialogAction.SelectTurnOnBluetooth -> {
                bluetoothRequester.request()

                // Disconnected is published only if the check passes once the request returns.
                if (bluetoothRequester.check()) {
                    printerStateS.put(PrinterState.Disconnected)
                }
            }
            is PrinterDialogAction.SelectUpdateFirmware -> {
                val (newFirmware, asset, fileName) = action.bundledFirmware
                val oldFirmware = action.oldVersion
                val newVersion = newFirmware.toString()

                // The UI shows the update and locks interaction at once, before the printer
                // reports.
                printerStateS.put(PrinterState.UpdatingFirmware(oldFirmware, newVersion, false))
                actionButtonSmallComponentStateS.put(PrinterStatusButtonState(false, PrinterStatusButtonText.Empty))
                isInteractionEnabledS.put(false)

                lastUpgrade = FirmwareUpdate(oldFirmware, newVersion)
                // The bundled asset is read into a file, and its absolute path is passed to the
                // printer manager.
                updaterLink = assetFileReader.readAsset(asset)

                isInteractionEnabled = false
                printerManager.updateFirmware(updaterLink.absolutePath, fileName)
            }
            is PrinterDialogAction.SelectNext -> {
                // On the last page, Next closes the dialog. From page 0 it moves the pager to page
                // 1.
                if (action.page == THIRD_PAGE) {
                    isVisibleS.put(false)
                    isVisible = false
                } else {
                    pageSelectedStateS.put(action.page + 1)
                }
            }
        }
    }
}

/**
 * Branches are checked in order, and the first match wins. Any state not listed gets a disabled
 * button with empty text.
 */
private fun PrinterState.toSmallComponentActionButton() = when {
    this == PrinterState.BluetoothOff -> PrinterStatusButtonState(true, PrinterStatusButtonText.BluetoothSupport)
    this is PrinterState.NoPaper -> PrinterStatusButtonState(true, PrinterStatusButtonText.NoPaper(error))
    this == PrinterState.PaperJam -> PrinterStatusButtonState(true, PrinterStatusButtonText.GetHelp)
    this == PrinterState.RemovePrint || this == PrinterState.TooHot -> PrinterStatusButtonState(true, PrinterStatusButtonText.Retry)
    // The button is enabled only when the battery is not too low.
    this is PrinterState.NewFirmware -> PrinterStatusButtonState(!isBatteryTooLow, PrinterStatusButtonText.UpdateFirmware)
    else -> PrinterStatusButtonState(false, PrinterStatusButtonText.Empty)
}
