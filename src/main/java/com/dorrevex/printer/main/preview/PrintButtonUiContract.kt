/*
 * Contract for the print button UI: a settable printing state, an animation update, and a stream
 * of clicks.
 */
package com.dorrevex.printer.main.preview

import com.dorrevex.printer.logic.main.printer.PrintingState
import io.reactivex.Observable
import splitties.views.dsl.core.Ui

interface PrintButtonUiContract : Ui {
    var printingState: PrintingState
    fun updateAnimation(value: Long)
    val printClicks: Observable<Unit>
}
