/*
 * Hosts the account feature's navigation. A remembered nav controller is wrapped in a destinations
 * navigator, which is combined with the current context and the caller's callback to build the one
 * feature navigator given to the navigation manager. NavigationContainer then shows AccountGraph,
 * starting at the account screen.
 */
package com.dorrevex.platform.auth.presentation.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.compose.rememberNavController
import com.dorrevex.platform.auth.navigation.AccountFeatureNavigatorImpl
import com.dorrevex.platform.auth.navigation.AccountNavigationState
import com.dorrevex.platform.navigation.NavigationContainer
import com.dorrevex.platform.navigation.rememberNavigationManager
import com.ramcosta.composedestinations.generated.login.destinations.AccountScreenDestination
import com.ramcosta.composedestinations.generated.login.navgraphs.AccountGraph
import com.ramcosta.composedestinations.utils.rememberDestinationsNavigator

@Composable
fun AccountContainer(
    onNavigationStateChanged: (AccountNavigationState) -> Unit,
) {
    // Remembered so the back stack survives recomposition; the navigator below is derived from
    // this controller and shares its back stack.
    val navController = rememberNavController()
    val navigator = navController.rememberDestinationsNavigator()
    val context = LocalContext.current

    NavigationContainer(
        navigatorManager = rememberNavigationManager(navController,
            setOf(
                AccountFeatureNavigatorImpl(navigator, onNavigationStateChanged, context),
            ),
        ),
        spec = AccountGraph,
        start = AccountScreenDestination(),
    )
}
