/*
 * Holds the spinner diameter and the tag tests use to find the overlay.
 */
package com.dorrevex.photo.designsystem.components.content

import androidx.compose.ui.unit.dp

object LoadingOverlayDefaults {
    val ProgressSize = 32.dp
    val LoadingOverlayTestTag = "LoadingOverlayTestTag"
}
