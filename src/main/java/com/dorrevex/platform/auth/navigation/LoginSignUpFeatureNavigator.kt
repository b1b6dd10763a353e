/*
 * Declares the login and sign-up flow's navigation actions as abstract methods over
 * FeatureNavigator. Its graph defaults to LoginSignUpGraph, so implementations only supply the
 * behaviour of each action.
 */
package com.dorrevex.platform.auth.navigation

import com.dorrevex.platform.navigation.FeatureNavigator
import com.ramcosta.composedestinations.generated.login.navgraphs.LoginSignUpGraph
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec

abstract class LoginSignUpFeatureNavigator(
    override val navGraph: TypedNavGraphSpec<*, *> = LoginSignUpGraph
) : FeatureNavigator {

    abstract fun popBack()

    abstract fun navigateToEmailConfirmation(email: String)

    abstract fun cancelAuthFlow()

    abstract fun skipLogin()

    abstract fun navigateToMembershipTermsAndConditions()

    abstract fun navigateToPrivacyPolicy()

    abstract fun handleEmailLink(link: String)

    abstract fun completeAuthFlow()
}
