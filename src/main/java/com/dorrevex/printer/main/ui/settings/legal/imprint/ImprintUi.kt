/*
 * Declares what the imprint view shares with its controller: a relay for outgoing actions and
 * observable support email state.
 */
package com.dorrevex.printer.main.ui.settings.legal.imprint

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import splitties.views.dsl.core.Ui

internal interface ImprintUi : Ui {
    val actionRelay: PublishRelay<PolaroidAction>
    val supportEmail: MutableState<String>
}
