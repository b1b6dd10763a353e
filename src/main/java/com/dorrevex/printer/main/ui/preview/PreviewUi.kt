/*
 * Defines the contract between the preview screen's view and the logic that drives it. The logic
 * writes observable Compose state holders, and the view reports user actions back through a relay.
 */
package com.dorrevex.printer.main.ui.preview

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.data.PreviewImage
import com.dorrevex.printer.logic.main.printer.PrintingState
import splitties.views.dsl.core.Ui

interface PreviewUi : Ui {

    /**
     * This is a hot relay with no replay, so subscribers receive only actions emitted after they
     * subscribe.
     */
    val actionRelay: PublishRelay<PolaroidAction>

    var previewImage: MutableState<PreviewImage?>

    var prePrintImage: MutableState<PrePrintImage?>

    var printerType: MutableState<PrinterType>

    var printingState: MutableState<PrintingState>

    var showPinchHint: MutableState<Boolean>

    var dataTransferPercent: MutableIntState

    var imageTooSmall: MutableState<Boolean>

    var notEnoughSpace: MutableState<Boolean>
}
