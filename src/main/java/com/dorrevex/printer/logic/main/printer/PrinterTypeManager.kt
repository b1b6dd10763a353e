/*
 * Reads and writes the current printer type and the printer's connection type.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.common.PrinterType

interface PrinterTypeManager {
    fun getCurrentPrinterType(): PrinterType
    fun setCurrentPrinterType(printerType: PrinterType)
    /**
     * Unlike the printer type getter, this may return null, so callers must handle a missing
     * connection type.
     */
    fun getCurrentPrinterConnectionType(): ConnectionType?
    fun setCurrentPrinterConnectionType(connectionType: ConnectionType)
}
