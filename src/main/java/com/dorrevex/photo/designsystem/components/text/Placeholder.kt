/*
 * Draws text as a redacted placeholder. The given style is merged with a fixed color, normal
 * weight and the redacted font family, and the text is tagged for tests.
 */
package com.dorrevex.photo.designsystem.components.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.dorrevex.photo.designsystem.SpectrumFonts
import com.dorrevex.photo.designsystem.SpectrumTheme

@Composable
fun Placeholder(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color = SpectrumTheme.colors.backgroundBgLoading,
) {
    // The tag is added after the caller's modifier, so tests can find every placeholder by
    // PlaceholderDefaults.PlaceholderTestTag.
    Text(
        text = text,
        modifier = modifier.testTag(PlaceholderDefaults.PlaceholderTestTag),
        style = style.redacted(color),
    )
}

/**
 * merge overrides only color, weight and family, keeping the caller's size and other attributes.
 */
@Composable
private fun TextStyle.redacted(color: Color): TextStyle = merge(
    color = color,
    fontWeight = FontWeight.Normal,
    fontFamily = SpectrumFonts.redacted,
)
