/*
 * Declares the status screen's UI surface. The presenter sets properties for visibility, printer
 * state, battery level, pager page and button state, and reads observable streams of dialog button
 * actions, small-component clicks and dismissals.
 */
package com.dorrevex.printer.main.status

import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.status.PrinterDialogAction
import com.dorrevex.printer.logic.main.status.PrinterStatusButtonState

import io.reactivex.Observable

import kotlin.Unit

import splitties.views.dsl.core.Ui

interface PrinterStatusUiContract : Ui {
    var isVisible: Boolean
    var printerState: PrinterState
    var bigComponentPageSelectedState: Int
    var actionButtonSmallComponentState: PrinterStatusButtonState
    var printerDialogButtonsClicks: Observable<PrinterDialogAction>
    val smallComponentRootClickS: Observable<Unit>
    val dismissEventS: Observable<Unit>
    var batteryState: BatteryLevel
}
