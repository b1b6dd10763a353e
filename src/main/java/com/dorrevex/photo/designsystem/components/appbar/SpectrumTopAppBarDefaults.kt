/*
 * Builds a SpectrumTopAppBarColors whose defaults come from the current SpectrumTheme, so callers
 * override only the colors they need.
 */
package com.dorrevex.photo.designsystem.components.appbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.dorrevex.photo.designsystem.SpectrumTheme

object SpectrumTopAppBarDefaults {
    /**
     * This is composable because the default arguments read theme colors during composition, so it
     * cannot be called outside a composable.
     */
    @Composable
    fun spectrumTopAppBarColors(
        titleTextColor: Color = SpectrumTheme.colors.textDefault,
        containerColor: Color = SpectrumTheme.colors.backgroundBgDefault,
        navigationIconColor: Color = SpectrumTheme.colors.iconDefault
    ): SpectrumTopAppBarColors = SpectrumTopAppBarColors(
        titleTextColor = titleTextColor,
        containerColor = containerColor,
        navigationIconColor = navigationIconColor
    )
}
