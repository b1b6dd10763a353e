/*
 * Shows a bottom-sheet body with two fixed notification previews, stacked vertically with medium
 * theme spacing. The public composable reads each preview's title and description from string
 * resources and passes them to a private card composable. Each card draws a rounded outline around
 * a row that holds a printer icon beside a title line and a description line. All sizes, colors
 * and text styles come from SpectrumTheme, apart from the 24.dp corner radius and the 38.dp icon
 * size.
 */
package com.dorrevex.printer.main.ui.settings

import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R

/**
 * Takes no parameters, so the two previews and their order are fixed here. To add or reorder
 * previews, edit the calls below.
 */
@Composable
fun NotificationsBottomSheetContent() {
    Column(
        verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
        horizontalAlignment = Alignment.Start,
    ) {
        PreviewItem(
            title = stringResource(R.string.notification_preview_title_one),
            description = stringResource(R.string.notification_preview_description_one),
        )
        PreviewItem(
            title = stringResource(R.string.notification_preview_title_two),
            description = stringResource(R.string.notification_preview_description_two),
        )
    }
}

/**
 * Draws a single full-width card. It keeps no state, so it redraws only from the title and
 * description it is given.
 */
@Composable
private fun PreviewItem(
    title: String,
    description: String,
) {
    // Only the border is shaped by the 24.dp corners. There is no clip or background, so content
    // is not cut to the rounded shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                BorderStroke(
                    SpectrumTheme.dimensions.borderHalf,
                    SpectrumTheme.colors.borderDisabled
                ), RoundedCornerShape(24.dp)
            )
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = SpectrumTheme.dimensions.spaceLg,
                vertical = SpectrumTheme.dimensions.spaceMd
            ),
            horizontalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Color.Unspecified leaves the drawable's own colors untinted. The null content
            // description marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(R.drawable.printer_color),
                contentDescription = null,
                modifier = Modifier.size(38.dp),
                tint = Color.Unspecified
            )
            Column(
                verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.space3xs),
                horizontalAlignment = Alignment.Start,
            ) {
                // With maxLines = 1, a long title is cut off at one line rather than wrapping.
                // This keeps every card the same height.
                Text(
                    text = title,
                    modifier = Modifier.padding(
                        horizontal = SpectrumTheme.dimensions.space2xs,
                        vertical = SpectrumTheme.dimensions.space3xs
                    ),
                    maxLines = 1,
                    style = SpectrumTheme.textStyles.subhead(
                        SpectrumTheme.colors.textDefault
                    )
                )
                // The description is also limited to one line, so longer translations are cut off.
                Text(
                    text = description,
                    modifier = Modifier.padding(
                        horizontal = SpectrumTheme.dimensions.space2xs,
                        vertical = SpectrumTheme.dimensions.space3xs
                    ),
                    maxLines = 1,
                    style = SpectrumTheme.textStyles.caption1(
                        SpectrumTheme.colors.textTertiary
                    )
                )
            }
        }
    }
}
