/*
 * Pairs a feature's typed navigation graph with the navigator used to move within it.
 */
package com.dorrevex.platform.navigation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.TypedNavGraphSpec

interface FeatureNavigator {
    val navGraph: TypedNavGraphSpec<*,*>

    val navController: DestinationsNavigator
}
