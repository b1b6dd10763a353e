/*
 * Provides one reusable composable lambda, run with an AnimatedVisibilityScope receiver, that
 * fills its available space with the theme's backdrop colour at half opacity; as a val on an
 * object, it is a single instance.
 */
package com.dorrevex.printer.main.ui.main

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * The copy(alpha = .5f) call replaces the theme colour's own alpha rather than scaling it, so the
 * backdrop is always 50% opaque.
 */
object ComposableSingletonsMainScreen {
    // Half-transparent full-screen backdrop shown inside AnimatedVisibility
    internal val backdrop: @Composable AnimatedVisibilityScope.() -> Unit = {
        Box(
            Modifier
                .fillMaxSize()
                .background(SpectrumTheme.colors.backgroundBgBackdrop.copy(alpha = .5f))
        )
    }
}
