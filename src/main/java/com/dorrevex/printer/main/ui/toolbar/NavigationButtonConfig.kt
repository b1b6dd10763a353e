/*
 * Holds the drawable icon, tint colour and visibility flag for one navigation button.
 */
package com.dorrevex.printer.main.ui.toolbar

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

internal data class NavigationButtonConfig(
    @DrawableRes val iconRes: Int,
    val tint: Color,
    val visible: Boolean,
)
