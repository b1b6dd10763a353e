package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.common.PrinterType

/**
 * Both values can be reassigned, so readers may see a different value later.
 */
interface PrinterTypeManager {
    var currentPrinterType: PrinterType
    var currentPrinterConnectionType: ConnectionType
}
