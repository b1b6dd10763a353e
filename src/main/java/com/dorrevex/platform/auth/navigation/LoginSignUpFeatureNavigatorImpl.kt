/*
 * Implements login and sign-up navigation. Back and email confirmation move within the graph
 * through the DestinationsNavigator. Cancel, skip, terms, privacy and completion are reported to
 * the host as LoginSignUpNavigationState values, and email links open outside the app.
 */
package com.dorrevex.platform.auth.navigation

import android.content.Context
import android.content.openLinkExternally

import com.ramcosta.composedestinations.generated.login.destinations.EmailConfirmationScreenDestination
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

internal class LoginSignUpFeatureNavigatorImpl(
    override val navController: DestinationsNavigator,
    private val onNavigationStateChanged: (LoginSignUpNavigationState) -> Unit,
    private val context: Context
) : LoginSignUpFeatureNavigator() {

    override fun popBack() {
        navController.popBackStack()
    }

    /**
     * The email is passed as the destination's argument, so the confirmation screen receives the
     * address.
     */
    override fun navigateToEmailConfirmation(email: String) {
        navController.navigate(EmailConfirmationScreenDestination(email))
    }

    override fun cancelAuthFlow() {
        onNavigationStateChanged(LoginSignUpNavigationState.CANCELLED)
    }

    override fun skipLogin() {
        onNavigationStateChanged(LoginSignUpNavigationState.SKIPPED)
    }

    override fun navigateToMembershipTermsAndConditions() {
        onNavigationStateChanged(LoginSignUpNavigationState.MEMBERSHIP_TERMS_AND_CONDITIONS)
    }

    override fun navigateToPrivacyPolicy() {
        onNavigationStateChanged(LoginSignUpNavigationState.PRIVACY_POLICY)
    }

    /**
     * Unlike the account website actions, this passes true as the extra argument to
     * openLinkExternally.
     */
    override fun handleEmailLink(link: String) {
        link.openLinkExternally(context, true)
    }

    override fun completeAuthFlow() {
        onNavigationStateChanged(LoginSignUpNavigationState.SUCCESS)
    }
}
