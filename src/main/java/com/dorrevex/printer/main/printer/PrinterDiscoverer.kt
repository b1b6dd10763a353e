/*
 * Exposes the stream of discovered printers, each wrapped in Optional, together with the currently
 * selected printer device, which may be null.
 */
package com.dorrevex.printer.main.printer

import com.dorrevex.printer.common.Optional
import com.dorrevex.printer.logic.main.printer.PrinterData
import com.calravio.ppvp.PrinterDevice

import io.reactivex.Observable

internal interface PrinterDiscoverer {
    val deviceDiscoveredS: Observable<Optional<PrinterData?>>
    val printer: PrinterDevice?
}
