package com.dorrevex.platform.navigation

import androidx.navigation.NavHostController

/**
 * Holds the nav controller and the feature navigators, and finds the navigator of a nav graph.
 */
interface NavigatorManager {
    val navController: NavHostController

    val navigators: Set<FeatureNavigator>

    fun getFeatureNavigator(navGraphRoute: String): FeatureNavigator
}
