/*
 * Holds the three colors a top app bar uses: title text, container background and navigation icon.
 */
package com.dorrevex.photo.designsystem.components.appbar

import androidx.compose.ui.graphics.Color

data class SpectrumTopAppBarColors(
    val titleTextColor: Color,
    val containerColor: Color,
    val navigationIconColor: Color
)
