/*
 * Contract for a view UI that pushes actions outward through a relay.
 */
package com.dorrevex.printer.main.ui.auth

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction

import splitties.views.dsl.core.Ui

interface AccountContainerUi : Ui {

    val actionRelay: PublishRelay<PolaroidAction>
}
