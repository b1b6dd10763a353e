/*
 * Composable that builds a navigator manager once and keeps it across recompositions.
 */
@file:JvmName("CompositeNavigatorManagerKt")

package com.dorrevex.platform.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

@Composable
fun rememberNavigationManager(
    navController: NavHostController = rememberNavController(),
    navigators: Set<FeatureNavigator>,
): NavigatorManager {
    // remember has no keys, so a later recomposition with another controller or navigator set
    // still returns the first manager.
    return remember {
        CompositeNavigatorManager(navController, navigators)
    }
}
