/*
 * Holds one compile-time temperature limit constant, set to 55.
 */
package com.dorrevex.printer.logic.main.printer

object PrinterDataDefaults {
        const val MAX_SAFE_TEMPERATURE = 55
}
