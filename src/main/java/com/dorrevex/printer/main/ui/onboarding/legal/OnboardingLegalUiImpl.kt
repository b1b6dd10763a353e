/*
 * Builds the legal onboarding view as a ComposeView. The composable reads the onboardingLegalType
 * state, and each of its four clicks pushes an OnboardingLegalAction onto actionRelay, which
 * OnboardingLegalScreenUi exposes as its action stream.
 */
package com.dorrevex.printer.main.ui.onboarding.legal

import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalAction
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalType

class OnboardingLegalUiImpl(
    override val ctx: Context,
) : OnboardingLegalUi {

    /**
     * A PublishRelay keeps no events, so clicks made before anything subscribes are lost.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    /**
     * The value stays None until OnboardingLegalScreenUi writes the first type from state.
     */
    override val onboardingLegalType: MutableState<OnboardingLegalType> = mutableStateOf(
        value = OnboardingLegalType.None
    )

    override val root: View = ComposeView(ctx).apply {
        setContent {
            // The value is read inside setContent, so each write to the state recomposes this
            // call.
            OnboardingLegalScreen(
                onboardingLegalType = onboardingLegalType.value,
                onAcceptClick = {
                    actionRelay.accept(OnboardingLegalAction.SelectAccept)
                },
                onRejectClick = {
                    actionRelay.accept(OnboardingLegalAction.SelectReject)
                },
                onTermsClick = {
                    actionRelay.accept(OnboardingLegalAction.SelectTerms)
                },
                onPrivacyClick = {
                    actionRelay.accept(OnboardingLegalAction.SelectPrivacy)
                },
            )
        }
    }

}
