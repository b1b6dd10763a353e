/*
 * Sets the default animation style for a Compose Destinations nav host, passing each of the four
 * transitions to a default helper with a slide direction.
 */
package com.dorrevex.platform.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.animations.NavHostAnimatedDestinationStyle

object DefaultScreenTransitions : NavHostAnimatedDestinationStyle() {

    /**
     * Push transitions, both enter and exit, use Start, so the incoming and outgoing screens get
     * the same direction.
     */
    override val enterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        defaultEnterTransition(AnimatedContentTransitionScope.SlideDirection.Start)
    }

    override val exitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        defaultExitTransition(AnimatedContentTransitionScope.SlideDirection.Start)
    }

    /**
     * Pop transitions use End, the opposite of the push direction, so going back mirrors going
     * forward.
     */
    override val popEnterTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition = {
        defaultPopEnterTransition(AnimatedContentTransitionScope.SlideDirection.End)
    }

    override val popExitTransition: AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition = {
        defaultPopExitTransition(AnimatedContentTransitionScope.SlideDirection.End)
    }
}
