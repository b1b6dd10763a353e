/*
 * Builds the membership onboarding view as a ComposeView. Its content takes no state and pushes
 * OnboardingMembershipAction.Login or Dismiss onto actionRelay when the user logs in or dismisses
 * the screen.
 */
package com.dorrevex.printer.main.ui.onboarding.membership

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ComposeView
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.onboarding.membership.OnboardingMembershipAction

class OnboardingMembershipUiImpl(
    override val ctx: Context,
) : OnboardingMembershipUi {

    /**
     * The relay is created once per view, so every subscriber sees the same click events.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    override val root: View = ComposeView(ctx).apply {
        setContent {
            OnboardingMembershipScreen(
                onLogin = {
                    actionRelay.accept(OnboardingMembershipAction.Login)
                },
                onDismiss = {
                    actionRelay.accept(OnboardingMembershipAction.Dismiss)
                },
            )
        }
    }

}
