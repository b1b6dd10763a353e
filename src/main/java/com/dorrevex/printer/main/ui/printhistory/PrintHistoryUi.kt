/*
 * Contract for the print history view: the owner writes the list to show into prints and reads the
 * user's delete and select choices from actionRelay.
 */
package com.dorrevex.printer.main.ui.printhistory

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.data.Print
import splitties.views.dsl.core.Ui

interface PrintHistoryUi : Ui {

    val actionRelay: PublishRelay<PolaroidAction>

    var prints: MutableState<List<Print>>
}
