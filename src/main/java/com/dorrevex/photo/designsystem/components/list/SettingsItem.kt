package com.dorrevex.photo.designsystem.components.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.platform.ui.designsystem.components.R

private object SettingsItemDefaults {
    val MinHeight = 48.dp
    val IconSize = 24.dp
}

/**
 * A single row inside a settings list.
 *
 * Renders a full-width clickable row with a leading icon, a flexible text label and a trailing icon.
 * An optional bottom divider can be shown via [showDivider].
 *
 * @param modifier Modifier applied to the root column.
 * @param leadingIcon Painter for the icon on the left.
 * @param title Flexible text shown between the two icons.
 * @param trailingIcon Painter for the icon on the right.
 * @param showDivider When true, a divider is rendered below the item. Defaults to true.
 * @param onClick Invoked when the row is clicked.
 */
@Composable
fun SettingsItem(
    modifier: Modifier = Modifier,
    leadingIcon: Painter,
    title: String,
    trailingIcon: Painter,
    showDivider: Boolean = true,
    onClick: () -> Unit,
) {
    // The caller's modifier wraps the row and the divider, so a background also fills behind the
    // divider.
    Column(modifier = modifier) {
        // Clickable comes before padding, so the click and ripple cover the full row width,
        // padding included. defaultMinSize keeps the row at least MinHeight for short titles and
        // lets it grow when the title wraps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = SettingsItemDefaults.MinHeight)
                .clickable(onClick = onClick)
                .padding(horizontal = SpectrumTheme.dimensions.spaceLg),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SettingsIcon(painter = leadingIcon)
            // weight(1f) gives the title all remaining width, so the trailing icon stays at the
            // end edge. A long title wraps instead of pushing the icon out.
            Text(
                text = title,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = SpectrumTheme.dimensions.spaceLg,
                        end = SpectrumTheme.dimensions.spaceSm,
                        top = SpectrumTheme.dimensions.spaceSm,
                        bottom = SpectrumTheme.dimensions.spaceSm,
                    ),
                style = SpectrumTheme.textStyles.body(color = SpectrumTheme.colors.textDefault),
            )
            SettingsIcon(painter = trailingIcon)
        }
        if (showDivider) {
            SettingsItemDivider()
        }
    }
}

@Composable
private fun SettingsIcon(painter: Painter) {
    // Both icons are decorative with a null description, so the title text is the row's only
    // spoken label.
    Icon(
        painter = painter,
        contentDescription = null,
        tint = SpectrumTheme.colors.iconDefault,
        modifier = Modifier.size(SettingsItemDefaults.IconSize),
    )
}

@Composable
private fun SettingsItemDivider() {
    // The start inset must equal the row's horizontal padding plus IconSize plus the title's start
    // padding. If any of these change, the divider stops lining up with the title.
    HorizontalDivider(
        modifier = Modifier.padding(
            // Aligns the divider with the start of the title text
            start = SpectrumTheme.dimensions.spaceLg + SettingsItemDefaults.IconSize + SpectrumTheme.dimensions.spaceLg,
            end = SpectrumTheme.dimensions.spaceLg,
        ),
        thickness = SpectrumTheme.dimensions.borderHalf,
        color = SpectrumTheme.colors.borderDisabled,
    )
}

@DefaultPreview
@Composable
private fun Preview() {
    SpectrumTheme {
        SettingsItem(
            leadingIcon = painterResource(R.drawable.spectrum_ic_settings),
            title = "Settings",
            trailingIcon = painterResource(R.drawable.spectrum_ic_chevron),
            showDivider = true,
            onClick = {},
            modifier = Modifier.background(SpectrumTheme.colors.backgroundBgDefault),
        )
    }
}
