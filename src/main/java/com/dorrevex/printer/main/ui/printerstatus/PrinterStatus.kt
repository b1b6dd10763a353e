/*
 * Shows a printer status flyout over a full-screen layer that dismisses it when tapped, choosing
 * between a printer search view and a status view from the printer state. Callbacks pass straight
 * through to whichever flyout is shown. The composable holds no state of its own besides the
 * remembered interaction source.
 */
package com.dorrevex.printer.main.ui.printerstatus

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware

/**
 * onRetryClick and onGetHelpClick default to empty lambdas, so a caller that leaves them out gets
 * actions that do nothing; the other callbacks must be supplied.
 */
@Composable
fun PrinterStatus(
    printerState: PrinterState,
    batteryLevel: BatteryLevel,
    onRetryClick: () -> Unit = {},
    onGetHelpClick: () -> Unit = {},
    onBluetoothSettingsClick: () -> Unit,
    onTurnOnBluetoothClick: () -> Unit,
    onBluetoothPermissionClick: () -> Unit,
    onSelectBuyPaperClick: () -> Unit,
    onUpdateFirmwareClick: (currentFw: String, bundledFw: BundledFirmware) -> Unit,
    onDismissClick: () -> Unit,
) {
    // Children are stacked in order, so the flyout below is drawn over the scrim and placed at the
    // top-start corner rather than centered.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        // Full-size scrim without ripple that dismisses the flyout when tapped
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onDismissClick,
                ),
        )

        // Only Disconnected gets the search flyout; every other PrinterState value falls to the
        // else branch.
        when (printerState) {
            PrinterState.Disconnected -> LookingForPrinterFlyout(
                onBluetoothSettingsClick = onBluetoothSettingsClick,
                onGetHelpClick = onGetHelpClick,
            )

            else ->
                PrinterStatusFlyout(
                    printerState = printerState,
                    batteryLevel = batteryLevel,
                    onRetryClick = onRetryClick,
                    onGetHelpClick = onGetHelpClick,
                    onTurnOnBluetoothClick = onTurnOnBluetoothClick,
                    onBluetoothPermissionClick = onBluetoothPermissionClick,
                    onBuyPaperClick = onSelectBuyPaperClick,
                    onUpdateFirmwareClick = onUpdateFirmwareClick,
                )
        }
    }
}
