/*
 * Reports the printer state and submits print, firmware-update, resume and cancel requests through
 * PrintService's static API. Injected lambdas supply the current printer and the firmware
 * versions.
 */
package com.dorrevex.printer.main.printer

import com.dorrevex.printer.logic.main.printer.PrinterError
import com.dorrevex.printer.logic.main.printer.PrinterManager
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware
import com.dorrevex.printer.logic.main.printer.firmware.Firmware
import com.calravio.ppvp.PrintService
import com.calravio.ppvp.PrinterDevice

internal class PrinterManagerImpl(
    private val getPrinter: () -> PrinterDevice?,
    private val getCurrentFirmware: () -> Firmware,
    private val getLatestBundledFirmware: (deviceName: String) -> BundledFirmware,
) : PrinterManager {

    @Suppress("DEPRECATION")
    override fun getPrintingState(): PrintingState {
        // The cases are checked in order. An active job gives PrintingCancellable, or Printing
        // with copies done and total, for example Printing(1, 3). With no job, a present printer
        // whose firmware is up to date gives Ready. A missing printer or older firmware falls
        // through to Disabled.
        return with(PrintService.getCurrentJob()) {
            when {
                this != null -> {
                    when {
                        isCancellable -> PrintingState.PrintingCancellable
                        else -> PrintingState.Printing(
                            numCopiesPrinted,
                            numCopies,
                        )
                    }
                }
                else -> null
            }
                ?: getPrinter()?.let {
                    if (isFirmwareUpToDate(it)) {
                        PrintingState.Ready
                    } else {
                        null
                    }
                }
                ?: PrintingState.Disabled
        }
    }

    private fun isFirmwareUpToDate(printer: PrinterDevice): Boolean {
        // The firmware is up to date when the current version compares equal to or newer than the
        // latest bundled firmware for this device's name.
        return getCurrentFirmware().compareTo(
            getLatestBundledFirmware(printer.deviceName).firmware
        ) >= 0
    }

    @Suppress("ThrowsCount", "RedundantSuspendModifier")
    override suspend fun print(filePath: String, copies: Int) {
        val printer = getPrinter() ?: throw PrinterError("No device found")

        // A NullPointerException from the service is reported as the same missing-device error as
        // an absent printer.
        try {
            PrintService.addPrintJob(filePath, copies, printer)
        } catch (e: NullPointerException) {
            throw PrinterError("No device found")
        }
    }

    @Suppress("ThrowsCount", "RedundantSuspendModifier")
    override suspend fun updateFirmware(filePath: String, checksum: Int) {
        val printer = getPrinter() ?: throw PrinterError("No device found")

        try {
            PrintService.addFirmwareUpdateJob(filePath, checksum, printer)
        } catch (e: NullPointerException) {
            throw PrinterError("No device found")
        }
    }

    @Suppress("DEPRECATION")
    override fun resume() {
        PrintService.sendResume()
    }

    @Suppress("DEPRECATION")
    override fun cancel() {
        // Does nothing when no job is running.
        PrintService.getCurrentJob()?.cancelJob()
    }
}
