/*
 * Connects the legal text UI to the main state flow. Close clicks become
 * LegalTextAction.SelectClose actions. The bound state's legal text type drives which text the UI
 * shows.
 */
package com.dorrevex.printer.main.menu

import android.content.Context

import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.menu.LegalTextAction
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

class MenuLegalTextScreenUi (ctx:Context) : FragmentScreenUi<LegalTextUi>(LegalTextUiImpl(ctx, DI.provideRegionResolver())) {
    override val actionS: Observable<out MainAction> =
        ui.closeButtonClickS.map { LegalTextAction.SelectClose }

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // Each emitted type goes to the UI's screenContent setter, which updates both texts, until
        // untilS emits.
        state.menuS.legalTextState.screenContent.subscribeUntil(untilS) {legalPageID -> ui.screenContent = legalPageID }
    }

}
