/*
 * Connects the legal onboarding screen to app state: it builds an OnboardingLegalUiImpl, exposes
 * that view's relay as the action stream, and copies each legal type from state into the view
 * until untilS emits.
 */
package com.dorrevex.printer.main.ui.onboarding.legal

import android.content.Context
import com.dorrevex.printer.common.subscribeUntil
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class OnboardingLegalScreenUi(
    ctx: Context,
) : FragmentScreenUi<OnboardingLegalUi>(
    ui = OnboardingLegalUiImpl(ctx),
) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    override fun bindToStateUntil(
        state: MainState,
        untilS: ObservableSource<Unit>,
    ) {
        // Writing this MutableState makes the Compose content recompose and show the new type.
        state.onboardingLegalS.onboardingLegalTypeS.subscribeUntil(untilS) { type ->
            ui.onboardingLegalType.value = type
        }
    }

}
