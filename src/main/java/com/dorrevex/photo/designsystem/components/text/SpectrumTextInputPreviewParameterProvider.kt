/*
 * Supplies two error states, None and then an Error with a message, so a preview renders once per
 * state.
 */
package com.dorrevex.photo.designsystem.components.text

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class SpectrumTextInputPreviewParameterProvider :
    PreviewParameterProvider<InputErrorState> {
    override val values: Sequence<InputErrorState> = sequenceOf(
        InputErrorState.None,
        InputErrorState.Error("Enter a valid email address"),
    )
}
