/*
 * A closed set of user-facing printer states: singleton objects for states that carry no data, and
 * data classes where a state needs values such as firmware versions or an error code. Because the
 * class is sealed, an exhaustive `when` over it must handle every subtype.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.logic.main.printer.firmware.BundledFirmware

sealed class PrinterState {
    object Ready : PrinterState()
    object Printing : PrinterState()
    object BluetoothOff : PrinterState()
    object Disconnected : PrinterState()

    object UnknownError : PrinterState()

    /**
     * Carries the error value of the replace-cartridge status it is mapped from.
     */
    data class NoPaper(val error: Int) : PrinterState()
    object LowBattery : PrinterState()
    object TooHot : PrinterState()
    object PaperJam : PrinterState()
    object RemovePrint : PrinterState()
    /**
     * isBatteryTooLow is true when the reported battery level is low, critical or unknown.
     */
    data class NewFirmware(
        val oldVersion: String,
        val bundledFirmware: BundledFirmware,
        val isBatteryTooLow: Boolean
    ) : PrinterState()

    /**
     * isFirmwareTransferred is false while the firmware is being sent and true once the printer is
     * processing it.
     */
    data class UpdatingFirmware(
        val oldVersion: String,
        val newVersion: String,
        val isFirmwareTransferred: Boolean
    ) : PrinterState()

    data class FirmwareUpdated(val version: String) : PrinterState()
    data class FirmwareUpdateFailed(val version: String) : PrinterState()

    /**
     * The other version's states: no or an empty cartridge, and Bluetooth permission not granted
     * (denied once the user refused it).
     */
    object NoCartridge : PrinterState()
    object EmptyCartridge : PrinterState()
    data class BluetoothPermissionNotGranted(val denied: Boolean) : PrinterState()
}
