/*
 * Immutable snapshot of a printer's model, MAC address, integer battery reading and firmware.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.logic.main.printer.firmware.Firmware

data class PrinterData(
    val model: String,
    val macAddress: String,
    val batteryLevel: Int,
    val firmware: Firmware
)
