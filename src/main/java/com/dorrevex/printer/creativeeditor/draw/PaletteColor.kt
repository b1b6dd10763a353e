/*
 * Holds a color together with the row and column where it sits.
 */
package com.dorrevex.printer.creativeeditor.draw

import androidx.compose.ui.graphics.Color

data class PaletteColor(
    val color: Color,
    val row: Int,
    val col: Int,
)
