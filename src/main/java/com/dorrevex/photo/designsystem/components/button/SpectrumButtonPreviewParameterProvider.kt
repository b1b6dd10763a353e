/*
 * Provides the state and style pairs that SpectrumButtonPreview renders, one preview for each
 * pair.
 */
package com.dorrevex.photo.designsystem.components.button

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dorrevex.platform.ui.designsystem.components.R
import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * A provider for SpectrumButton parameters to use in previews.
 * This determines which information is passed to the SpectrumButton()
 */
internal class SpectrumButtonPreviewParameterProvider : PreviewParameterProvider<Pair<ButtonState, ButtonStyle>> {
    /**
     * There are eight pairs: enabled Default, enabled DefaultWithIcon, Loading and disabled
     * Default, each shown with Primary and with Secondary.
     */
    override val values: Sequence<Pair<ButtonState, ButtonStyle>> = sequenceOf(
        ButtonState.Default("CONTINUE", true) to ButtonStyle.Primary,
        ButtonState.Default("CONTINUE", true) to ButtonStyle.Secondary,
        ButtonState.DefaultWithIcon("CONTINUE", R.drawable.spectrum_ic_debug, true) to ButtonStyle.Primary,
        ButtonState.DefaultWithIcon("CONTINUE", R.drawable.spectrum_ic_debug, true) to ButtonStyle.Secondary,
        ButtonState.Loading to ButtonStyle.Primary,
        ButtonState.Loading to ButtonStyle.Secondary,
        ButtonState.Default("CONTINUE", false) to ButtonStyle.Primary,
        ButtonState.Default("CONTINUE", false) to ButtonStyle.Secondary,
    )
}
