/*
 * Exposes a stream of optional printer statuses and a way to reset it.
 */
package com.dorrevex.printer.main.printer

import com.dorrevex.printer.common.Optional
import com.dorrevex.printer.logic.main.printer.PrinterStatus

import io.reactivex.Observable

interface PrinterRawStatusProvider {
    val printerStatusS: Observable<Optional<PrinterStatus?>>

    fun clear()
}
