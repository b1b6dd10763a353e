/*
 * Marks a Compose Destinations host graph for login and sign-up, with DefaultScreenTransitions as
 * defaults.
 */
package com.dorrevex.platform.auth.navigation

import com.dorrevex.platform.navigation.DefaultScreenTransitions
import com.ramcosta.composedestinations.annotation.NavHostGraph

@NavHostGraph(defaultTransitions = DefaultScreenTransitions::class)
annotation class LoginSignUpNavGraph
