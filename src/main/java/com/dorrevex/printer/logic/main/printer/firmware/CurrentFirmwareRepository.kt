/*
 * Gives the current firmware and the last connected one, which may be null.
 */
package com.dorrevex.printer.logic.main.printer.firmware

interface CurrentFirmwareRepository {
    fun getCurrentFirmware(): Firmware
    val lastConnectedFirmware: Firmware?
}
