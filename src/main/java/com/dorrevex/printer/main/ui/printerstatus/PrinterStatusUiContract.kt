/*
 * Declares what a printer status view must expose: a splitties Ui root, Compose state holders that
 * the owner writes into, and a relay that carries the user's choices back out as PolaroidAction
 * values.
 */
package com.dorrevex.printer.main.ui.printerstatus

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import splitties.views.dsl.core.Ui

interface PrinterStatusUiContract : Ui {

    val actionRelay: PublishRelay<PolaroidAction>

    var batteryLevel: MutableState<BatteryLevel>

    var printerState: MutableState<PrinterState>

    var isVisible: MutableState<Boolean>
}
