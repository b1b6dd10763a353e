/*
 * Wraps the membership onboarding view for the fragment layer: it creates an
 * OnboardingMembershipUiImpl and exposes that view's relay as the action stream.
 */
package com.dorrevex.printer.main.ui.onboarding.membership

import android.content.Context
import com.dorrevex.printer.logic.main.MainState
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.main.core.FragmentScreenUi
import io.reactivex.Observable
import io.reactivex.ObservableSource

class OnboardingMembershipScreenUi(
    ctx: Context,
) : FragmentScreenUi<OnboardingMembershipUi>(
    ui = OnboardingMembershipUiImpl(ctx),
) {

    override val actionS: Observable<out PolaroidAction> = ui.actionRelay

    /**
     * Binds nothing, because the membership view takes no state and only emits actions.
     */
    override fun bindToStateUntil(
        state: MainState,
        untilS: ObservableSource<Unit>,
    ) = Unit

}
