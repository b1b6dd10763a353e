/*
 * Contract for the legal screen's view: a Ui with a relay that carries PolaroidAction events.
 */
package com.dorrevex.printer.main.ui.settings.legal

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import splitties.views.dsl.core.Ui

interface LegalUi : Ui {
    val actionRelay: PublishRelay<PolaroidAction>
}
