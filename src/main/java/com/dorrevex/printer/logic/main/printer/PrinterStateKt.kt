/*
 * Translates a low-level PrinterStatus into the PrinterState to show. Several connected or
 * in-progress statuses become Ready, and both unknown recoverable errors and fatal errors become
 * UnknownError. Firmware update statuses take their versions from the separate FirmwareUpdate
 * argument. Callers must therefore pass a non-null one whenever the status is transferring,
 * processing, updated or failed.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.logic.main.status.FirmwareUpdate

internal fun PrinterStatus.toPrinterState(firmwareUpdate: FirmwareUpdate?): PrinterState =
    when (this) {
        is PrinterStatus.Connected,
        is PrinterStatus.Preheating,
        is PrinterStatus.PrintingSuccess,
        is PrinterStatus.Updating,
        is PrinterStatus.Waiting -> PrinterState.Ready

        is PrinterStatus.Printing -> PrinterState.Printing
        is PrinterStatus.BluetoothOff -> PrinterState.BluetoothOff
        is PrinterStatus.Disconnected -> PrinterState.Disconnected

        is PrinterStatus.PrinterRecoverableError.ReplaceCatridge -> PrinterState.NoPaper(error)
        is PrinterStatus.PrinterRecoverableError.CleanPaperTrey -> PrinterState.RemovePrint
        is PrinterStatus.PrinterRecoverableError.Overheated -> PrinterState.TooHot
        is PrinterStatus.PrinterRecoverableError.LowBattery -> PrinterState.LowBattery
        is PrinterStatus.PrinterRecoverableError.PaperJam -> PrinterState.PaperJam

        is PrinterStatus.PrinterRecoverableError.Unknown,
        is PrinterStatus.PrinterFatalError -> PrinterState.UnknownError

        is PrinterStatus.UpdatingFirmware.ProcessingUpdate -> {
            // requireNotNull throws IllegalArgumentException when no update is given. The
            // destructuring takes FirmwareUpdate's first two components as the old and new
            // version. Processing means the transfer has finished, hence true.
            requireNotNull(firmwareUpdate).let { (oldVersion, newVersion) ->
                PrinterState.UpdatingFirmware(oldVersion, newVersion, true)
            }
        }

        is PrinterStatus.UpdatingFirmware.TransferringFirmware -> {
            // Same lookup, but false because the firmware is still being transferred.
            requireNotNull(firmwareUpdate).let { (oldVersion, newVersion) ->
                PrinterState.UpdatingFirmware(oldVersion, newVersion, false)
            }
        }

        is PrinterStatus.NewFirmware -> PrinterState.NewFirmware(
            oldVersion = oldFirmware.toString(),
            bundledFirmware = bundledFirmware,
            isBatteryTooLow = when (batteryLevel) {
                is BatteryLevel.Low,
                is BatteryLevel.Critical,
                is BatteryLevel.Unknown -> true

                else -> false
            }
        )

        is PrinterStatus.FirmwareUpdated -> {
            // run lets newVersion resolve to the update's property, and only the target version is
            // kept. For example, an update from "1.0" to "1.2" yields FirmwareUpdated("1.2").
            requireNotNull(firmwareUpdate).run {
                PrinterState.FirmwareUpdated(newVersion)
            }
        }

        is PrinterStatus.FirmwareUpdateFailed -> {
            // A failure also reports the version that was being installed, not the old one.
            requireNotNull(firmwareUpdate).run {
                PrinterState.FirmwareUpdateFailed(newVersion)
            }
        }
    }
