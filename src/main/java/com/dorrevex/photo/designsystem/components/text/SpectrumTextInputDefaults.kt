package com.dorrevex.photo.designsystem.components.text

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 48.dp is density-independent, for example 48 px at mdpi and 144 px at xxhdpi.
 */
object SpectrumTextInputDefaults {

    /**
     * The standard elements minimum height.
     */
    val MinHeight: Dp = 48.dp

}
