/*
 * Holds one navigation controller and a set of feature navigators, which are looked up by their
 * graph's route.
 */
package com.dorrevex.platform.navigation

import androidx.navigation.NavHostController

class CompositeNavigatorManager(
    override val navController: NavHostController,
    override val navigators: Set<FeatureNavigator>,
) : NavigatorManager {

    override fun getFeatureNavigator(navGraphRoute: String): FeatureNavigator {
        // No match throws IllegalStateException; if routes repeat, whichever the set yields first
        // wins.
        return navigators.firstOrNull { it.navGraph.route == navGraphRoute }
            ?: error("Nav graph not found")
    }
}
