package com.dorrevex.platform.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset

/**
 * An enter transition.
 *
 * @param slideDirection The sliding direction.
 * @return An enter transition.
 */
public fun AnimatedContentTransitionScope<*>.defaultEnterTransition(
    slideDirection: AnimatedContentTransitionScope.SlideDirection,
): EnterTransition {
    // Fade and slide share one easing and the default tween length, so both parts of the
    // transition finish together.
    return fadeIn(defaultFadeAnimation()) + slideIntoContainer(slideDirection, defaultSlideAnimation())
}

/**
 * An exit transition.
 *
 * @param slideDirection The sliding direction.
 * @return An exit transition.
 */
public fun AnimatedContentTransitionScope<*>.defaultExitTransition(
    slideDirection: AnimatedContentTransitionScope.SlideDirection,
): ExitTransition {
    // Mirrors the enter transition so the outgoing and incoming screens animate in step.
    return fadeOut(defaultFadeAnimation()) + slideOutOfContainer(slideDirection, defaultSlideAnimation())
}

/**
 * A fade animation.
 *
 * @return An animation spec.
 */
private fun defaultFadeAnimation(): FiniteAnimationSpec<Float> {
    // With no duration given, tween falls back to the Compose default of 300 ms.
    return tween(easing = EaseInOut)
}

/**
 * A slide animation.
 *
 * @return An animation spec.
 */
private fun defaultSlideAnimation(): FiniteAnimationSpec<IntOffset> {
    // Kept identical to the fade spec; changing only one makes the fade and slide end at different
    // times.
    return tween(easing = EaseInOut)
}

/**
 * An enter transition.
 *
 * @param slideDirection The sliding direction.
 * @return An enter transition.
 */
public fun AnimatedContentTransitionScope<*>.defaultPopEnterTransition(
    slideDirection: AnimatedContentTransitionScope.SlideDirection,
): EnterTransition {
    // Same as the enter transition; a pop differs only by the slideDirection the caller passes.
    return fadeIn(defaultFadeAnimation()) + slideIntoContainer(slideDirection, defaultSlideAnimation())
}

/**
 * An exit transition.
 *
 * @param slideDirection The sliding direction.
 * @return An exit transition.
 */
public fun AnimatedContentTransitionScope<*>.defaultPopExitTransition(
    slideDirection: AnimatedContentTransitionScope.SlideDirection,
): ExitTransition {
    // Same as the exit transition; the caller's slideDirection sets the reverse motion.
    return fadeOut(defaultFadeAnimation()) + slideOutOfContainer(slideDirection, defaultSlideAnimation())
}
