/*
 * Pushes the main state's print-animation status and printing state into the UI's Compose states,
 * and exposes the UI's relay as this screen's action stream. Both subscriptions stay active until
 * untilS emits.
 */
package com.dorrevex.printer.main.ui.printing

import android.content.Context

import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.ScreenUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

class PrintAnimationScreenUi(ctx: Context) : ScreenUi<PrintAnimationUi>(PrintAnimationUiImpl(ctx)) {

    /**
     * Actions raised inside the Compose content, such as printing being done, leave the screen
     * through this relay.
     */
    override val actionS: Observable<out PolaroidAction> =
        ui.actionRelay

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        state.rootS.previewS.printAnimationS.printAnimationStatusS.subscribeUntil(untilS) {
            ui.animationStatus.value = it
        }

        state.rootS.previewS.printingStateS.subscribeUntil(untilS) {
            ui.printingState.value = it
        }
    }
}
