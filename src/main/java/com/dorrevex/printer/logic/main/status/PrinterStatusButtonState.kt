/*
 * Bundles the status button's visibility flag and text as compared value data.
 */
package com.dorrevex.printer.logic.main.status

import com.dorrevex.printer.logic.main.PrinterStatusButtonText

data class PrinterStatusButtonState(val isVisible: Boolean, val text: PrinterStatusButtonText) { }
