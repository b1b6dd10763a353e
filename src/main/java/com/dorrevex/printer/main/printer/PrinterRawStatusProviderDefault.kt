/*
 * Holds private integer codes for printer stages: preparation, ribbon search, pickup, ready, each
 * colour pass and coat.
 */
package com.dorrevex.printer.main.printer

private object PrinterRawStatusProviderDefault {
    const val PRINTING_YELLOW = 0
    const val PRINTING_MAGENTA = 1
    const val PRINTING_CYAN = 2
    const val PRINTING_COAT = 3
    const val PRINTING_PREPARATION = -1
    const val PRINTING_FINDING_RIBBON = 5
    const val PRINTING_DOING_PICKUP = 6
    const val PRINTING_READY_TO_PRINT = 7
}
