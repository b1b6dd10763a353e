/*
 * Connects a legal HTML page to the app state and copies its content, loading and error streams
 * into the Compose state of LegalHtmlContentScreenUiImpl. Which part of the state is read depends
 * on where the screen was opened. User actions flow the other way through the ui's relay, exposed
 * as actionS. The bindings exist only once bindToStateUntil has been called, with untilS handed to
 * every subscription.
 */
package com.dorrevex.printer.main.ui.settings.legal.htmlcontent

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.Screen
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentState
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class LegalHtmlContentScreenUi(ctx: Context, private val screen: Screen.LegalHtmlContent) :
    FragmentScreenUi<LegalHtmlContentUi>(
        ui = LegalHtmlContentScreenUiImpl(ctx)
    ) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    override fun bindToStateUntil(state: MainState, untilS: ObservableSource<Unit>) {
        // The when covers all three origins. Each origin reads its own LegalHtmlContentState
        // property, so the same screen reflects the onboarding, settings or auth container flow
        // depending on how it was opened.
        val legalHtmlContentS = when (screen.origin) {
            Screen.LegalHtmlContentOrigin.Onboarding -> state.onboardingLegalS.legalHtmlContentS
            Screen.LegalHtmlContentOrigin.Settings -> state.settingsS.legalS.legalHtmlContentS
            Screen.LegalHtmlContentOrigin.AuthContainer -> state.settingsS.authContainerS.legalHtmlContentS
        }
        bindLegalHtmlContentState(
            legalHtmlContentS = legalHtmlContentS,
            untilS = untilS
        )
    }

    private fun bindLegalHtmlContentState(legalHtmlContentS: LegalHtmlContentState, untilS: ObservableSource<Unit>) {
        // Each stream is subscribed on its own and writes one MutableState, which triggers
        // recomposition. The screen can therefore briefly show a mix of values, such as new
        // content with an old loading flag, that were never sent together.
        legalHtmlContentS.contentS.subscribeUntil(untilS) { ui.content.value = it }
        legalHtmlContentS.isLoadingS.subscribeUntil(untilS) { ui.isLoading.value = it }
        legalHtmlContentS.isErrorS.subscribeUntil(untilS) { ui.isError.value = it }
    }
}
