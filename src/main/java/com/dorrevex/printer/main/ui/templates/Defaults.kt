/*
 * Shared animation settings for the categories section: a color tween of 300 ms that starts with
 * no delay and uses LinearOutSlowIn easing.
 */
package com.dorrevex.printer.main.ui.templates

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.graphics.Color

/**
 * Defaults for [CategoriesSection]
 */
internal object Defaults {

    val categoryAnimationSpec: TweenSpec<Color> = tween(
        durationMillis = 300,
        delayMillis = 0,
        easing = LinearOutSlowInEasing,
    )
}
