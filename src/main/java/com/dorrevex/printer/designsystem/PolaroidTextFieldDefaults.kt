/*
 * Holds internal text-field sizing defaults, here a 48 dp minimum height.
 */
package com.dorrevex.printer.designsystem

import androidx.compose.ui.unit.dp

internal object PolaroidTextFieldDefaults {
    val MinHeight = 48.dp
}
