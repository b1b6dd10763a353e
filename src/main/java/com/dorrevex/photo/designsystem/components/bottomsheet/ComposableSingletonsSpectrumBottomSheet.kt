/*
 * Holds a composable lambda that shows a SpectrumBottomSheet containing a titled body and a
 * button, with callbacks that do nothing.
 */
package com.dorrevex.photo.designsystem.components.bottomsheet

import androidx.compose.runtime.Composable

internal val spectrumBottomSheetPreview = @Composable {
    SpectrumBottomSheet(onDismiss = {}) {
        BottomSheetContentWithButton(
            title = "Title",
            body = "Body",
            buttonText = "Done",
            onButtonClick = {}
        )
    }
}
