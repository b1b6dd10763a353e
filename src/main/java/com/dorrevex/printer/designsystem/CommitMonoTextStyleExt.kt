package com.dorrevex.printer.designsystem

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.generated.PolaroidTextStyle

/**
 * Returns the theme's footnote text style in the given color, set in the CommitMono font family.
 */
@Composable
fun PolaroidTextStyle.footnoteCommitMono(color: Color): TextStyle {
    // Only the font family is replaced; size, weight and color come from the theme's footnote
    // style.
    return SpectrumTheme.textStyles.footnote(color).copy(
        fontFamily = PolaroidFonts.commitMono,
    )
}
