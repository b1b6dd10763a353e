/*
 * Lists the error kinds a print record can collect, each at most once.
 */
package com.dorrevex.printer.logic.main.analytics

enum class PrintingError {
    CANCEL,
    PAPER_JAM,
    OUT_OF_PAPER,
    TOO_HOT,
    CLEAN_PAPER_TRAY,
    UNKNOWN,
    FATAL,
    LOW_BATTERY
}
