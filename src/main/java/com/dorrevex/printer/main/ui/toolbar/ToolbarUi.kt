/*
 * Defines the toolbar's contract: Compose-observable state that callers write to drive what the
 * toolbar shows, a relay that carries user actions out, and a call that updates the printer
 * status.
 */
package com.dorrevex.printer.main.ui.toolbar

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.printer.PrinterState
import splitties.views.dsl.core.Ui

interface ToolbarUi : Ui {

    val actionRelay: PublishRelay<PolaroidAction>

    val screen: MutableState<Screen>

    val isInteractionEnabled: MutableState<Boolean>

    val isLoginEnabled: MutableState<Boolean>

    val isPrinterStatusDialogVisible: MutableState<Boolean>

    fun setPrinterStatus(printerState: PrinterState, printerType: PrinterType)

}
