/*
 * The state and action surface of the templates view. The screen writes each MutableState from
 * state streams, and Compose reads them. The view sends user actions through actionRelay, which
 * the screen exposes as its action stream.
 */
package com.dorrevex.printer.main.ui.templates

import androidx.compose.runtime.MutableState

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.network.TemplatesCategory

import splitties.views.dsl.core.Ui

interface TemplatesUi : Ui {
    val actionRelay: PublishRelay<PolaroidAction>

    val categories: MutableState<List<TemplatesCategory>>
    val printerType: MutableState<PrinterType>
    val selectedCategoryId: MutableState<String?>
    val isLoading: MutableState<Boolean>
    val showNotificationsBanner: MutableState<Boolean>
    val fetchFailed: MutableState<Boolean>
}
