/*
 * Routes analytics events through a replaceable top-level function and maps recoverable printer
 * errors to analytics error codes.
 */
@file:JvmName("AnalyticsLoggerKt")

package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.printer.logic.main.printer.PrinterStatus

/**
 * Prints each event to standard output until another handler is assigned; track reads it on every
 * call, so reassigning redirects later events.
 */
var analyticsLogger: (AnalyticsEvent) -> Unit = ::println

fun track(eventType: AnalyticsEvent) {
    analyticsLogger(eventType)
}

/**
 * Exhaustive over the listed error subtypes; ReplaceCatridge reports as OUT_OF_PAPER.
 */
fun PrinterStatus.PrinterRecoverableError.toPrintingError() =
    when (this) {
        is PrinterStatus.PrinterRecoverableError.ReplaceCatridge -> PrintingError.OUT_OF_PAPER
        is PrinterStatus.PrinterRecoverableError.CleanPaperTrey -> PrintingError.CLEAN_PAPER_TRAY
        is PrinterStatus.PrinterRecoverableError.PaperJam -> PrintingError.PAPER_JAM
        is PrinterStatus.PrinterRecoverableError.LowBattery -> PrintingError.LOW_BATTERY
        is PrinterStatus.PrinterRecoverableError.Overheated -> PrintingError.TOO_HOT
        is PrinterStatus.PrinterRecoverableError.Unknown -> PrintingError.UNKNOWN
    }
