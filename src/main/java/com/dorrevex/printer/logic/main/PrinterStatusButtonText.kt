/*
 * Labels for printer-status buttons. Most are singletons, but NoPaper carries an error number, so
 * two NoPaper labels are equal only when their codes match.
 */
package com.dorrevex.printer.logic.main

sealed class PrinterStatusButtonText : Text {
    object GetHelp : PrinterStatusButtonText()
    object BluetoothSupport : PrinterStatusButtonText()
    object Retry : PrinterStatusButtonText()
    data class NoPaper(val error: Int) : PrinterStatusButtonText()
    object UpdateFirmware : PrinterStatusButtonText()
    object Empty : PrinterStatusButtonText()
}
