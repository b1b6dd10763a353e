/*
 * Feeds the main state's preview streams into the preview UI's state holders and exposes the UI's
 * action relay as the screen's actions. Each subscription ends when untilS emits. Printer status
 * changes do not pass their value along. Instead, they trigger a fresh read of the current printer
 * type.
 */
package com.dorrevex.printer.main.ui.preview

import android.content.Context

import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

class PreviewScreenUi(ctx: Context) : FragmentScreenUi<PreviewUi>(PreviewUiImpl(ctx)) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        state.rootS.previewS.apply {
            // These two streams emit wrappers, and the inner value, possibly null, is what gets
            // stored.
            previewImageS.subscribeUntil(untilS) { ui.previewImage.value = it.value }
            preparingImageS.subscribeUntil(untilS) { ui.prePrintImage.value = it.value }
            printingStateS.subscribeUntil(untilS) { ui.printingState.value = it }
            // Stored as an int state holding the transfer percentage.
            transferingDataS.subscribeUntil(untilS) { ui.dataTransferPercent.intValue = it }
            pinchHintShowS.subscribeUntil(untilS) { ui.showPinchHint.value = it }
            imageTooSmallShowS.subscribeUntil(untilS) { ui.imageTooSmall.value = it }
            notEnoughSpaceShowS.subscribeUntil(untilS) { ui.notEnoughSpace.value = it }
        }
        // The emitted printer state is ignored; any emission re-reads the current type from the
        // manager.
        state.printerStatusS.printerStateS.subscribeUntil(untilS) {
            ui.printerType.value = DI.providePrinterTypeManager().getCurrentPrinterType()
        }

    }
}
