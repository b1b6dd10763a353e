/*
 * Mirrors the print animation part of the main state onto ui and sends no actions. Each stream
 * under state.homeS.previewS is subscribed with subscribeUntil against untilS, and every emission
 * is assigned to the matching ui property.
 */
package com.dorrevex.printer.main.animation

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.main.core.ScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class PrintAnimationScreenUi(ctx: Context) : ScreenUi<PrintAnimationUi>(
    PrintAnimationUiImpl(ctx)) {

    override val actionS : Observable<out MainAction> = Observable.empty()

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        with(state.homeS.previewS.printAnimationS) {
            previewRectS.subscribeUntil(untilS) { ui.previewRect = it }
            printAnimationStatusS.subscribeUntil(untilS) { ui.animationStatus = it }
            // Only the arrival of an error matters, because the value is Unit.
            errorS.subscribeUntil(untilS) { ui.onError = it }
        }
        state.homeS.previewS.printingStateS.subscribeUntil(untilS) { ui.printingState = it}
    }
}
