/*
 * Contract for the legal text screen: it emits close clicks and has settable content selecting
 * which text is shown.
 */
package com.dorrevex.printer.main.menu

import com.dorrevex.printer.logic.main.menu.LegalTextType
import io.reactivex.Observable
import splitties.views.dsl.core.Ui

interface LegalTextUi : Ui {
    val closeButtonClickS: Observable<Unit>
    var screenContent: LegalTextType
}
