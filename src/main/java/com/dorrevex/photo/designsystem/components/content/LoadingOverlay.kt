/*
 * Draws a full-screen backdrop with a centered spinner and an optional caption, and swallows taps
 * so nothing beneath it responds. Colors and the text style come from SpectrumTheme, and the
 * spinner size and test tag come from LoadingOverlayDefaults. The test tag lets UI tests find the
 * overlay on screen. NavigationBarsEffect is called next to the column, so it is composed only
 * while the overlay is.
 */
package com.dorrevex.photo.designsystem.components.content

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview

@Composable
fun LoadingOverlay(
    text: String? = null,
) {
    // With indication set to null, swallowed taps show no ripple; remember keeps the same
    // interaction source across recompositions.
    Column(
        modifier = Modifier
            // Consumes touches so the content underneath cannot be interacted with
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {},
            )
            .fillMaxSize()
            .background(SpectrumTheme.colors.backgroundBgBackdrop)
            .testTag(LoadingOverlayDefaults.LoadingOverlayTestTag),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(size = LoadingOverlayDefaults.ProgressSize),
            color = SpectrumTheme.colors.iconOnbrand,
            trackColor = SpectrumTheme.colors.iconDisabled,
        )
        // A null text shows only the spinner, with no gap placed between the spinner and the
        // caption.
        text?.let {
            Text(
                text = it,
                style = SpectrumTheme.textStyles.headline(
                    color = SpectrumTheme.colors.textInverse
                )
            )
        }
    }
    NavigationBarsEffect()
}

/**
 * Previews the spinner-only variant inside the theme.
 */
@DefaultPreview
@Composable
private fun LoadingOverlayPreview() {
    SpectrumTheme {
        LoadingOverlay()
    }
}
