/*
 * Turns clicks on the menu screen's view into MainAction values and feeds state back into that
 * view. Each MenuUi click stream maps to one MenuAction, and the four legal-text clicks share
 * SelectLegalText with a different LegalTextType. All of them are merged into actionS.
 * bindToStateUntil writes the share-visibility flag from MainState into the view.
 */
package com.dorrevex.printer.main.menu

import android.content.Context

import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainAction
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.menu.LegalTextType
import com.dorrevex.printer.logic.main.menu.MenuAction
import com.dorrevex.printer.main.core.FragmentScreenUi

import io.reactivex.Observable
import io.reactivex.ObservableSource

/**
 * Handles the UI interaction of the menu screen.
 */
class MenuScreenUi(ctx: Context) : FragmentScreenUi<MenuUi>(ui = MenuUiImpl(ctx)) {
    /**
     * mergeArray passes on events from all ten streams in the order the clicks happen.
     */
    override val actionS: Observable<out MainAction> =
        Observable.mergeArray(
            ui.closeButtonClickS.map { MenuAction.SelectClose },
            ui.buyPaperClickS.map { MenuAction.SelectBuyPaper },
            ui.helpClickS.map { MenuAction.SelectHelp },
            ui.feedbackClickS.map { MenuAction.SelectFeedback },
            ui.creditsClickS.map { MenuAction.SelectCredits },
            ui.shareClickS.map { MenuAction.SelectShare },
            ui.termsOfUseClickS.map { MenuAction.SelectLegalText(LegalTextType.TERMS_OF_USE) },
            ui.privacyPolicyClickS.map { MenuAction.SelectLegalText(LegalTextType.PRIVACY_POLICY) },
            ui.imprintClickS.map { MenuAction.SelectLegalText(LegalTextType.IMPRINT) },
            ui.trademarkClickS.map { MenuAction.SelectLegalText(LegalTextType.TRADEMARK_STATEMENT) })

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // Each emitted flag goes straight to ui.isShareVisible, with untilS handed over as the end
        // signal.
        state.menuS.isShareVisibleS.subscribeUntil(untilS) { ui.isShareVisible = it }
    }

}
