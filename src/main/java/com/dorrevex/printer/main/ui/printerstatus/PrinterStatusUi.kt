/*
 * Hosts the printer status composable in a ComposeView and wires it to Rx. Callers push printer
 * and battery state into the MutableState fields, and each button press comes back as a
 * PolaroidAction on actionRelay. The states are read inside setContent, so the composition tracks
 * them and setting their value redraws the view. The relay is a PublishRelay, so any action fired
 * before someone subscribes is lost.
 */
package com.dorrevex.printer.main.ui.printerstatus

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware
import com.dorrevex.printer.logic.main.status.PrinterDialogAction

class PrinterStatusUi(override val ctx: Context) : PrinterStatusUiContract {

    override var isVisible: MutableState<Boolean> = mutableStateOf(false)
    override var printerState: MutableState<PrinterState> = mutableStateOf(PrinterState.Disconnected)
    override var batteryLevel: MutableState<BatteryLevel> = mutableStateOf(BatteryLevel.Unknown)
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    override val root: View = ComposeView(ctx).apply {
        setContent {
            // Reading both values at the top of the content makes any change to either one
            // recompose this block. Update them through .value: if a new MutableState object is
            // assigned to the property, that change is not observed.
            val state = printerState.value
            val battery = batteryLevel.value

            // Each callback is remembered under this instance as its key. The key never changes,
            // so the lambdas are built once and PrinterStatus gets the same references on every
            // recomposition.
            val retry = remember(this@PrinterStatusUi) { { actionRelay.accept(PrinterDialogAction.SelectRetry) } }
            val getHelp = remember(this@PrinterStatusUi) { { actionRelay.accept(PrinterDialogAction.SelectGetHelp) } }
            val openBluetoothSettings = remember(this@PrinterStatusUi) { { actionRelay.accept(PrinterDialogAction.SelectOpenBluetoothSettings) } }
            val turnOnBluetooth = remember(this@PrinterStatusUi) { { actionRelay.accept(PrinterDialogAction.SelectTurnOnBluetooth) } }
            val bluetoothPermission = remember(this@PrinterStatusUi) { { actionRelay.accept(PrinterDialogAction.SelectBluetoothPermission) } }
            val buyPaper = remember(this@PrinterStatusUi) { { actionRelay.accept(PrinterDialogAction.SelectBuyPaper) } }
            // Unlike the other callbacks, this one takes the current firmware version and the
            // bundled firmware from the composable and forwards both inside the action.
            val updateFirmware = remember(this@PrinterStatusUi) { { oldVersion: String, bundledFirmware: BundledFirmware ->
                    actionRelay.accept(PrinterDialogAction.SelectUpdateFirmware(oldVersion, bundledFirmware))
                }
            }
            val dismiss = remember(this@PrinterStatusUi) { { actionRelay.accept(PrinterDialogAction.DismissPrinterDialogAction) } }

            PrinterStatus(
                printerState = state,
                batteryLevel = battery,
                onRetryClick = retry,
                onGetHelpClick = getHelp,
                onBluetoothSettingsClick = openBluetoothSettings,
                onTurnOnBluetoothClick = turnOnBluetooth,
                onBluetoothPermissionClick = bluetoothPermission,
                onSelectBuyPaperClick = buyPaper,
                onUpdateFirmwareClick = updateFirmware,
                onDismissClick = dismiss
            )
        }
    }
}
