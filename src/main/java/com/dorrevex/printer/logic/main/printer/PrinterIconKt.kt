/*
 * Maps printer statuses and UI states to toolbar icons and decides which icons call for a visible
 * change. Both mappings group normal operation as Ready and low battery as Warning.
 */
package com.dorrevex.printer.logic.main.printer

fun PrinterStatus.toPrinterIcon(): PrinterIcon {
    // There is no else branch, so a new PrinterStatus subtype fails to compile until it is placed
    // in a group here.
    return when (this) {
        is PrinterStatus.Connected,
        is PrinterStatus.Waiting,
        is PrinterStatus.Preheating,
        is PrinterStatus.Printing,
        is PrinterStatus.PrintingSuccess,
        is PrinterStatus.Updating -> PrinterIcon.Ready

        is PrinterStatus.NewFirmware,
        is PrinterStatus.UpdatingFirmware,
        is PrinterStatus.FirmwareUpdated,
        is PrinterStatus.FirmwareUpdateFailed,
        is PrinterStatus.PrinterFatalError -> PrinterIcon.Error

        is PrinterStatus.PrinterRecoverableError -> {
            // Only the LowBattery subtype of recoverable errors is a Warning; every other
            // recoverable error shows Error.
            if (this is PrinterStatus.PrinterRecoverableError.LowBattery) PrinterIcon.Warning
            else PrinterIcon.Error
        }

        is PrinterStatus.Disconnected -> PrinterIcon.Disconnected
        is PrinterStatus.BluetoothOff -> PrinterIcon.BluetoothOff

    }
}

/**
 * The toolbar's icon for a UI state: firmware states and errors show Error, as they do for
 * PrinterStatus.
 */
fun PrinterState.toPrinterIcon(): PrinterIcon = when (this) {
    // The trailing else sends any other state, including ones added later, to Error without a
    // compile error.
    PrinterState.Ready,
    PrinterState.Printing -> PrinterIcon.Ready
    PrinterState.LowBattery -> PrinterIcon.Warning
    PrinterState.Disconnected -> PrinterIcon.Disconnected
    PrinterState.BluetoothOff -> PrinterIcon.BluetoothOff
    else -> PrinterIcon.Error
}

/**
 * True only for Warning and Error, the icons that signal a problem.
 */
fun PrinterIcon.shouldDisplayChange(): Boolean = this is PrinterIcon.Warning || this is PrinterIcon.Error
