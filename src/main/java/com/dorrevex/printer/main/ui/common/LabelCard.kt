/*
 * Draws a one-line text label on the theme's inverse background colour, defaulting to the
 * new-label string resource. The Box aligns the label to the top start, and the text uses the
 * inverse text colour so it stays readable on that background.
 */
package com.dorrevex.printer.main.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R

@Composable
fun LabelCard(
    title: String = stringResource(id = R.string.new_label)
) {
    Box(
        modifier = Modifier
            .background(color = SpectrumTheme.colors.backgroundBgInverse),
        contentAlignment = Alignment.TopStart
    ) {
        // With maxLines set to 1, a long title is cut off after its first line instead of wrapping
        // to more lines.
        Text(
            modifier = Modifier.padding(
                horizontal = SpectrumTheme.dimensions.space2xs,
                vertical = SpectrumTheme.dimensions.space3xs,
            ),
            text = title,
            maxLines = 1,
            style = SpectrumTheme.textStyles.subhead(
                color = SpectrumTheme.colors.textInverse
            )
        )
    }
}
