/*
 * Declares the model MainActivity talks to: the state it observes, plus consumers that accept
 * actions and printer status updates.
 */
package com.dorrevex.printer.main.core

import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.printer.PrinterStatus

import io.reactivex.functions.Consumer

interface MainModel {
    val state: MainState
    val actionS: Consumer<MainAction>
    val printerStatusS: Consumer<PrinterStatus>
}
