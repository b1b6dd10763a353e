/*
 * Wraps PrintHistoryUiImpl as a fragment screen. Its action stream is the Ui's relay, and binding
 * copies each print list from the home state into the Ui's Compose state.
 */
package com.dorrevex.printer.main.ui.printhistory

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class PrintHistoryScreenUi(
    ctx: Context
) : FragmentScreenUi<PrintHistoryUi>(PrintHistoryUiImpl(ctx)) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    /**
     * untilS is passed to subscribeUntil along with the subscription. Each emitted list replaces
     * ui.prints.value, which makes the history screen recompose.
     */
    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        state.rootS.homeS.printsS.subscribeUntil(untilS) { prints -> ui.prints.value = prints }
    }
}
