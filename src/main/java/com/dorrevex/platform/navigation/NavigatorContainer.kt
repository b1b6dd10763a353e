/*
 * Hosts a Compose Destinations nav host on the manager's controller and gives each destination the
 * feature navigator for the graph it sits in. For each back stack entry it finds the nearest
 * matching graph among the registered ones, then looks that graph's navigator up by route, and
 * only then runs the caller's own dependencies.
 */
package com.dorrevex.platform.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.rememberNavHostEngine
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.dependency
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.NavHostEngine
import com.ramcosta.composedestinations.spec.TypedNavHostGraphSpec

@Composable
fun NavigationContainer(
    modifier: Modifier = Modifier,
    navigatorManager: NavigatorManager,
    navHostEngine: NavHostEngine = rememberNavHostEngine(),
    spec: TypedNavHostGraphSpec<*>,
    start: Direction = spec.defaultStartDirection,
    dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<*>.() -> Unit = {},
) {
    // Built once without keys, so navigators added to the manager later are never matched.
    val allGraphs = remember { navigatorManager.navigators.map { it.navGraph } }

    // If no graph matches, navGraph falls back to the first registered graph, and an empty
    // navigator set throws.
    DestinationsNavHost(
        navGraph = spec,
        modifier = modifier,
        start = start,
        engine = navHostEngine,
        navController = navigatorManager.navController,
        dependenciesContainerBuilder = {
            val root = navBackStackEntry.navGraph(allGraphs)
            dependency(navigatorManager.getFeatureNavigator(root.route))
            dependenciesContainerBuilder()
        }
    )
}
