/*
 * Printer failure as a RuntimeException whose message is the given text.
 */
package com.dorrevex.printer.logic.main.printer

data class PrinterError(override val message: String) : RuntimeException(message)
