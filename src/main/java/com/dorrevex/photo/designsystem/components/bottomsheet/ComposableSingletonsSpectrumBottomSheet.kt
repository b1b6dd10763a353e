package com.dorrevex.photo.designsystem.components.bottomsheet

import androidx.compose.runtime.Composable

/**
 * Preview-only sheet, forced visible, with no-op dismiss and button handlers.
 */
internal val spectrumBottomSheetPreview = @Composable {
    SpectrumBottomSheet(onDismissRequest = {}, visible = true) {
        BottomSheetContentWithButton(
            title = "Title",
            text = "Body",
            buttonText = "Done",
            onButtonClick = {}
        )
    }
}
