/*
 * Defines the contract between the screen binding and the Compose UI: two mutable states the
 * binding writes into, and a relay on which the UI emits actions.
 */
package com.dorrevex.printer.main.ui.printing

import androidx.compose.runtime.MutableState

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.animation.PrintAnimationStatus
import com.dorrevex.printer.logic.main.printer.PrintingState

import splitties.views.dsl.core.Ui

interface PrintAnimationUi : Ui {
    var animationStatus: MutableState<PrintAnimationStatus>
    var printingState: MutableState<PrintingState>

    val actionRelay: PublishRelay<PolaroidAction>
}
