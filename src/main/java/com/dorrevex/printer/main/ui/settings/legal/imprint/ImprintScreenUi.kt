/*
 * Connects the imprint view to app state and actions. The support email from the settings state is
 * copied into the view's Compose state, and actions the view raises are exposed as actionS.
 */
package com.dorrevex.printer.main.ui.settings.legal.imprint

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal class ImprintScreenUi(ctx: Context) : FragmentScreenUi<ImprintUi>(ImprintUiImpl(ctx)) {
    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        state.settingsS.legalS.imprintS.supportEmailS.subscribeUntil(untilS) { supportEmail ->
            ui.supportEmail.value = supportEmail
        }
    }
}
