/*
 * Fixed dp sizes for the bottom sheet's drag handle: its width, height and corner radius.
 */
package com.dorrevex.photo.designsystem.components.bottomsheet

import androidx.compose.ui.unit.dp

object SpectrumBottomSheetDefaults {
    val DragHandleWidth = 32.dp
    val DragHandleHeight = 4.dp
    val DragHandleCornerRadius = 100.dp
}
