/*
 * Hosts the Compose preview screen inside a classic View, so that the splitties Ui can expose it
 * as root. The screen reads the state holders below inside setContent, so any write to one of
 * their values recomposes it. Every user callback becomes a PolaroidAction pushed to actionRelay,
 * where subscribers handle it.
 */
package com.dorrevex.printer.main.ui.preview

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.data.PreviewImage
import com.dorrevex.printer.logic.main.preview.PreviewAction
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.status.PrinterDialogAction

class PreviewUiImpl(override val ctx: Context) : PreviewUi {

    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    override var previewImage: MutableState<PreviewImage?> = mutableStateOf(null)
    override var prePrintImage: MutableState<PrePrintImage?> = mutableStateOf(null)
    /**
     * Starts as a two-inch printer with printing disabled until the caller writes the real values.
     */
    override var printerType: MutableState<PrinterType> = mutableStateOf(PrinterType.TWO_INCH)
    override var printingState: MutableState<PrintingState> = mutableStateOf(PrintingState.Disabled)
    override var showPinchHint: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Within this class, only the cancel callback writes this value, and it resets it to 0.
     */
    override var dataTransferPercent: MutableIntState = mutableIntStateOf(0)
    override var imageTooSmall: MutableState<Boolean> = mutableStateOf(false)
    override var notEnoughSpace: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Built eagerly when the object is constructed, so ctx must already be able to create views at
     * that point.
     */
    override val root: View = ComposeView(ctx).apply {
        setContent {
            // Each argument is read through .value or .intValue, so changing any holder recomposes
            // the screen. onCancelClick also zeroes the transfer percent locally, so the progress
            // clears without waiting for the logic. A click on the disabled print button sends the
            // printer-dialog toggle action instead of a print request.
            PreviewScreen(
                previewImage = previewImage.value,
                prePrintImage = prePrintImage.value,
                printerType = printerType.value,
                dataTransferPercent = dataTransferPercent.intValue,
                printingState = printingState.value,
                showPinchHint = showPinchHint.value,
                imageTooSmall = imageTooSmall.value,
                notEnoughSpace = notEnoughSpace.value,
                onEditClick = {
                    actionRelay.accept(PreviewAction.SelectEdit)
                },
                onPrintClick = {
                    actionRelay.accept(PreviewAction.Print(it))
                },
                onDisabledPrintClick = {
                    actionRelay.accept(
                        PrinterDialogAction.TogglePrinterDialogVisibilityAction
                    )
                },
                onCancelClick = {
                    actionRelay.accept(PreviewAction.CancelPrint)
                    dataTransferPercent.intValue = 0
                },
                onPreviewReady = { previewRect ->
                    actionRelay.accept(
                        PreviewAction.PreviewReady(previewRect)
                    )
                },
                onPreviewZoom = { zoomData ->
                    actionRelay.accept(
                        PreviewAction.UpdateZoom(zoomData)
                    )
                },
                onUndoClick = { actionRelay.accept(PreviewAction.UndoEdit()) },
                onImageTooSmallDismissClick = { actionRelay.accept(PreviewAction.ConfirmImageTooSmall) },
                onNotEnoughSpaceDismissClick = { actionRelay.accept(PreviewAction.ConfirmNotEnoughSpace) }
            )
        }
    }
}
