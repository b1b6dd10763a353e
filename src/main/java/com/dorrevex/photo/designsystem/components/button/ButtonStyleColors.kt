/*
 * Holds the resolved colors for one button. The border is null for styles without an outline.
 */
package com.dorrevex.photo.designsystem.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color

data class ButtonStyleColors(
    val border: BorderStroke?,
    val backgroundColor: Color,
    val textColor: Color,
    val iconColor: Color
)
