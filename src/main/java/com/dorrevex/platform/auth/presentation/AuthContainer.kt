/*
 * Shows the login and sign-up flow inside an age verification container and reports every outcome
 * through one LoginSignUpNavigationState callback. Cancelling age verification is reported as
 * CANCELLED, the same value the flow's own cancel action sends, so the host cannot tell the two
 * apart. The content builds a navigation controller and wraps it in a DestinationsNavigator. It
 * then registers one LoginSignUpFeatureNavigatorImpl with the navigation manager, starting on the
 * login and sign-up screen.
 */
package com.dorrevex.platform.auth.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController

import com.dorrevex.platform.auth.navigation.LoginSignUpFeatureNavigatorImpl
import com.dorrevex.platform.auth.navigation.LoginSignUpNavigationState
import com.dorrevex.platform.auth.presentation.age.AgeVerificationContainer
import com.dorrevex.platform.navigation.NavigationContainer
import com.dorrevex.platform.navigation.rememberNavigationManager
import com.ramcosta.composedestinations.generated.login.destinations.LoginSignUpScreenDestination
import com.ramcosta.composedestinations.generated.login.navgraphs.LoginSignUpGraph
import com.ramcosta.composedestinations.utils.rememberDestinationsNavigator

@Composable
fun AuthContainer(
    loginSignUpType: LoginSignUpType,
    onNavigationStateChanged: (LoginSignUpNavigationState) -> Unit
) {
    AgeVerificationContainer(
        onCancelAgeVerification = { onNavigationStateChanged(LoginSignUpNavigationState.CANCELLED) }
    ) {
        AuthContainerContent(
            loginSignUpType = loginSignUpType,
            onNavigationStateChanged = onNavigationStateChanged
        )
    }
}

@Composable
private fun AuthContainerContent(
    loginSignUpType: LoginSignUpType,
    onNavigationStateChanged: (LoginSignUpNavigationState) -> Unit
) {
    // The navigator wraps this controller, so both drive the same back stack that is handed to the
    // navigation manager.
    val navController = rememberNavController()
    val navigator = navController.rememberDestinationsNavigator()
    val context = LocalContext.current
    NavigationContainer(
        navigatorManager = rememberNavigationManager(
            navController = navController,
            navigators = setOf(
                LoginSignUpFeatureNavigatorImpl(
                    navigator,
                    onNavigationStateChanged,
                    context
                )
            )
        ),
        start = LoginSignUpScreenDestination(loginSignUpType = loginSignUpType),
        spec = LoginSignUpGraph
    )
}
