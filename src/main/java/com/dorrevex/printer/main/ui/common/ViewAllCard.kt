/*
 * Draws a fixed 144 by 144 dp tile with a brand-tinted icon above an uppercased "view all" label,
 * and calls onClick when any part of the tile is tapped.
 */
package com.dorrevex.printer.main.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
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
fun ViewAllCard(onClick: () -> Unit) {
    // The outer Box sets the size and the click target, and clickable comes after width and
    // height, so the tap area covers the whole square.
    Box(
        modifier =
            Modifier
                .background(
                    SpectrumTheme.colors.backgroundBgSecondary,
                ).width(144.dp)
                .height(144.dp)
                .clickable { onClick() },
        contentAlignment = Alignment.TopStart,
    ) {
        // The background is applied before padding, so the link-coloured fill reaches the tile
        // edges while the content is inset by spaceLg; spacedBy with CenterVertically centres the
        // icon and text as one group with spaceLg between them.
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(SpectrumTheme.colors.backgroundBgLink)
                    .padding(SpectrumTheme.dimensions.spaceLg),
            verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceLg, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services read only the label text
            // below.
            Icon(
                painter = painterResource(R.drawable.ic_view_all),
                contentDescription = null,
                tint = SpectrumTheme.colors.iconBrand,
            )
            // uppercase() works on the loaded string resource at runtime, so translations need not
            // be written in capitals.
            Text(
                text = stringResource(R.string.view_all).uppercase(),
                style =
                    SpectrumTheme.textStyles.footnoteCommitMono(
                        SpectrumTheme.colors.textBrand,
                    ),
                textAlign = TextAlign.Center,
            )
        }
    }
}
