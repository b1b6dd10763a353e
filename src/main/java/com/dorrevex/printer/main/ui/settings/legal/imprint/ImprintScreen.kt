/*
 * Renders a scrollable legal imprint page in Compose: a column of section titles, each followed by
 * paragraphs read from string resources. ImprintScreen lays out the sections and hands styling to
 * ImprintTitle and ImprintDescription, which differ in text style and in how spacing and caller
 * modifiers combine. It holds no state. The support address arrives as a parameter, and tapping
 * the ICP registration line is reported through onICPLinkClick.
 */
package com.dorrevex.printer.main.ui.settings.legal.imprint

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R

/**
 * supportEmail is passed as a format argument into the contact description, and onICPLinkClick
 * runs on each tap of the ICP registration line.
 */
@Composable
public fun ImprintScreen(supportEmail: String, onICPLinkClick: () -> Unit) {
    // Scrolling is applied before background and padding, so the background and the spaceLg inset
    // are laid out inside the scrolling content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .padding(SpectrumTheme.dimensions.spaceLg),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ImprintTitle(
            text = stringResource(R.string.imprint_operated_by_title),
        )
        ImprintDescription(
            text = stringResource(R.string.imprint_operated_by_description),
        )
        ImprintDescription(
            text = stringResource(R.string.imprint_vat_registration_number_title),
        )
        // The click modifier is chained after ImprintDescription's own top padding, so the
        // tappable area covers the text but not the spaceMd gap above it.
        ImprintDescription(
            text = stringResource(R.string.imprint_icp_registration_number_title),
            modifier = Modifier.clickable(
                onClick = onICPLinkClick,
            ),
        )
        // Later titles add spaceXl top padding to separate sections, while the first title relies
        // only on the column's inset.
        ImprintTitle(
            text = stringResource(R.string.imprint_executive_director_title),
            modifier = Modifier.padding(top = SpectrumTheme.dimensions.spaceXl),
        )
        ImprintDescription(
            text = stringResource(R.string.imprint_executive_director_description),
        )
        ImprintTitle(
            text = stringResource(R.string.imprint_contact_title),
            modifier = Modifier.padding(top = SpectrumTheme.dimensions.spaceXl),
        )
        ImprintDescription(
            text = stringResource(R.string.imprint_contact_description, supportEmail),
        )
    }
}

/**
 * Unlike ImprintDescription, this applies the caller's modifier as given with no built-in spacing,
 * and it uses the title3 style.
 */
@Composable
private fun ImprintTitle(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = modifier,
        style = SpectrumTheme.textStyles.title3(SpectrumTheme.colors.textDefault),
    )
}

/**
 * The caller's modifier comes after full width and spaceMd top padding, so every description keeps
 * that spacing whatever is passed in.
 */
@Composable
private fun ImprintDescription(modifier: Modifier = Modifier, text: String) {
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = SpectrumTheme.dimensions.spaceMd)
            .then(modifier),
        style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textDefault),
    )
}

/**
 * Design-time preview wrapped in SpectrumTheme, which supplies the colors, dimensions and text
 * styles the composables read. Its click callback does nothing.
 */
@Composable
@Preview
private fun Preview() {
    SpectrumTheme {
        ImprintScreen(
            supportEmail = "service@support.example",
            onICPLinkClick = {},
        )
    }
}
