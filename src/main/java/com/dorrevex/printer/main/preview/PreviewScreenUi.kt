/*
 * Connects the preview view to the main state: view events become MainAction values merged into
 * actionS, and home preview state streams are written into view properties. The view gets its
 * bitmap cache from DI, and each state subscription ends when untilS emits.
 */
package com.dorrevex.printer.main.preview

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.preview.PreviewAction
import com.dorrevex.printer.logic.main.status.PrinterDialogAction
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class PreviewScreenUi(ctx: Context) : FragmentScreenUi<PreviewUi>(PreviewUiImpl(ctx, DI.provideBitmapCache())) {

    /**
     * mergeArray forwards events from all seven sources as they arrive, with no ordering between
     * sources.
     */
    override val actionS: Observable<out MainAction> = Observable.mergeArray(
        // A click on a disabled print button opens the printer dialog instead of printing
        ui.printClickS.map { if (it) PrinterDialogAction.TogglePrinterDialogVisibilityAction else PreviewAction.Print() },
        ui.minusClickS.map { PreviewAction.SelectMinus },
        ui.plusClickS.map { PreviewAction.SelectPlus },
        ui.selectedPositionS.map { PreviewAction.SelectImage(it) },
        ui.previewRectS.map { PreviewAction.PreviewReady(it) },
        ui.previewZoomS.map { PreviewAction.UpdateZoom(it.first, it.second) },
        ui.undoClickS.map { PreviewAction.UndoEdit(it) }
    )

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        state.homeS.previewS.apply {
            positionS.subscribeUntil(untilS) { ui.selectedPos = it }
            selectedCopiesS.subscribeUntil(untilS) { ui.selectedCopies = it }
            previewImagesS.subscribeUntil(untilS) { ui.previewImages = it }
            previewUpdateS.subscribeUntil(untilS) { ui.updateData = it }
            // The emitted wrapper is unpacked, and its value goes to the nullable printImage.
            preparingImageS.subscribeUntil(untilS) { ui.printImage = it.value }
            // distinctUntilChanged drops a state equal to the previous one, so the button is only
            // set when the printing state changes.
            printingStateS.distinctUntilChanged().subscribeUntil(untilS) { ui.printButtonState = it }
            animationUpdateS.subscribeUntil(untilS) { ui.animationDurationUpdate = it }
            pinchHintShowS.subscribeUntil(untilS) { ui.showPinchHint = it }
            allowSwipeS.subscribeUntil(untilS) { ui.allowSwipe = it }
        }
    }
}
