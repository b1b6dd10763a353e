/*
 * Composes a narrow hint card: a pinch-to-zoom icon above an uppercased caption, centred in a
 * column 118dp wide on the theme's default background. Spacing, colours and text style all come
 * from SpectrumTheme, so the card takes no parameters.
 */
package com.dorrevex.printer.main.ui.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.footnoteCommitMono

@Composable
fun PinchHint() {
    Column(
        modifier = Modifier
            .width(118.dp)
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .padding(horizontal = SpectrumTheme.dimensions.spaceSm, vertical = SpectrumTheme.dimensions.spaceMd),
        verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription makes screen readers skip the icon, and the caption below
        // carries the message instead.
        Icon(
            painter = painterResource(id = R.drawable.ic_pinch_to_zoom),
            contentDescription = null,
            tint = SpectrumTheme.colors.iconDefault
        )

        // uppercase() uses locale-invariant rules on the localized string, so the resource itself
        // can stay in normal case.
        Text(
            text = stringResource(id = R.string.pinch_to_zoom_text).uppercase(),
            textAlign = TextAlign.Center,
            style = SpectrumTheme.textStyles.footnoteCommitMono(SpectrumTheme.colors.textDefault)
        )
    }
}
