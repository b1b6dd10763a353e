/*
 * Defines the home screen's UI contract: MutableState holders that the screen binder writes and
 * the view reads, plus a relay that carries user actions outward.
 */
package com.dorrevex.printer.main.ui.home

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.logic.main.network.TemplatesCarousel
import splitties.views.dsl.core.Ui

interface HomeUi : Ui {
    /**
     * This property is a var, so the whole state holder can be swapped, not only its value.
     */
    var prints: MutableState<List<Print>>
    val printerType: MutableState<PrinterType>
    val actionRelay: PublishRelay<PolaroidAction>
    var templatesCarousels: MutableState<List<TemplatesCarousel>>
    val isLoading: MutableState<Boolean>
    var unsupportedFormat: MutableState<Boolean>
    val fetchFailed: MutableState<Boolean>
    val showTurnOnNotifications: MutableState<Boolean>
}
