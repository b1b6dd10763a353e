/*
 * Builds a Compose-backed view that shows the login/sign-up container inside SpectrumTheme using
 * the default flow type. It converts the container's navigation results into actions on a relay,
 * which the screen wrapper exposes as its action stream. Nothing is emitted until the container
 * reports a state change.
 */
package com.dorrevex.printer.main.ui.auth

import android.content.Context
import android.view.View

import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.platform.auth.navigation.LoginSignUpNavigationState
import com.dorrevex.platform.auth.presentation.AuthContainer
import com.dorrevex.platform.auth.presentation.LoginSignUpType
import com.dorrevex.printer.logic.main.CoreAction
import com.dorrevex.printer.logic.main.PolaroidAction
import com.dorrevex.printer.logic.main.auth.AuthContainerAction

//To open specific flow change value of loginSignUpType property in AuthContainer to relevant one
internal class AuthContainerUiImpl(
    override val ctx: Context
) : AuthContainerUi {

    /**
     * A PublishRelay keeps no history, so only subscribers already attached when an action is
     * accepted receive it.
     */
    override val actionRelay: PublishRelay<PolaroidAction> = PublishRelay.create()

    override val root: View = ComposeView(ctx).apply {
        setContent {
            SpectrumTheme {
                // The callback is remembered with this instance as its key, so recompositions hand
                // AuthContainer the same lambda. Any navigation state not matched below falls to
                // the else branch and emits nothing.
                AuthContainer(
                    loginSignUpType = LoginSignUpType.DEFAULT,
                    onNavigationStateChanged = remember(this@AuthContainerUiImpl) {
                        { navigationState ->
                            when (navigationState) {
                                // Cancelling emits the auth-specific Back action, while a
                                // successful login emits the generic core Back action. This lets a
                                // cancel and a success reach the action handler as different
                                // actions.
                                LoginSignUpNavigationState.CANCELLED -> {
                                    actionRelay.accept(AuthContainerAction.Back)
                                }
                                LoginSignUpNavigationState.SUCCESS -> {
                                    actionRelay.accept(CoreAction.Back)
                                }
                                // Each legal-document state maps to its own AuthContainerAction so
                                // that the screen can be opened.
                                LoginSignUpNavigationState.MEMBERSHIP_TERMS_AND_CONDITIONS -> {
                                    actionRelay.accept(AuthContainerAction.SelectMembershipTermsAndConditions)
                                }
                                LoginSignUpNavigationState.PRIVACY_POLICY -> {
                                    actionRelay.accept(AuthContainerAction.SelectPrivacyPolicy)
                                }
                                else -> Unit
                            }
                        }
                    }
                )
            }
        }
    }
}
