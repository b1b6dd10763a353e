/*
 * Icons that printer statuses and UI states map to, from Ready to BluetoothOff.
 */
package com.dorrevex.printer.logic.main.printer

sealed class PrinterIcon {
    object Ready : PrinterIcon()
    object Warning : PrinterIcon()
    object Error : PrinterIcon()
    object Disconnected : PrinterIcon()
    object BluetoothOff : PrinterIcon()
}
