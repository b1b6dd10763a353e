/*
 * Contract between binder and view: one relay for outgoing actions, plus three mutable Compose
 * states that the binder sets and the view reads.
 */
package com.dorrevex.printer.main.ui.settings.legal.htmlcontent

import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import splitties.views.dsl.core.Ui

interface LegalHtmlContentUi : Ui {

    val actionRelay: PublishRelay<PolaroidAction>

    val content: MutableState<String>

    val isLoading: MutableState<Boolean>

    val isError: MutableState<Boolean>
}
