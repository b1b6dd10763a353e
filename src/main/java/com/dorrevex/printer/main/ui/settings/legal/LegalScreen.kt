/*
 * Renders the legal settings screen as a full-height, scrollable column of five rows, each built
 * by LegalItem around the design system's SettingsItem. The screen keeps no state beyond scroll
 * position, and each row click goes straight to the caller's lambda.
 */
package com.dorrevex.printer.main.ui.settings.legal

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.list.SettingsItem
import com.dorrevex.printer.R

@Composable
fun LegalScreen(
    onTermsOfUseClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onImprintClick: () -> Unit,
    onSoftwareCreditsClick: () -> Unit,
    onMembershipTermsAndConditionsClick: () -> Unit
) {
    // Remembered so the scroll offset survives recomposition instead of resetting to the top.
    val scrollState = rememberScrollState()

    // Background comes before verticalScroll so it fills the visible area; padding comes after, so
    // the vertical space is part of the scrolled content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .verticalScroll(scrollState)
            .padding(vertical = SpectrumTheme.dimensions.space2xl)
    ) {
        LegalItem(
            title = stringResource(id = R.string.legal_terms_of_use_title),
            onClick = onTermsOfUseClick
        )
        LegalItem(
            title = stringResource(id = R.string.legal_privacy_policy_title),
            onClick = onPrivacyPolicyClick
        )
        // Only this row swaps the default chevron for a link icon.
        LegalItem(
            title = stringResource(id = R.string.legal_membership_terms_and_conditions_title),
            trailingIconResId = R.drawable.ic_link,
            onClick = onMembershipTermsAndConditionsClick
        )
        LegalItem(
            title = stringResource(id = R.string.legal_imprint_title),
            onClick = onImprintClick
        )
        // The last row alone passes showDivider = false; every other row keeps the default.
        LegalItem(
            title = stringResource(id = R.string.legal_software_credits_title),
            showDivider = false,
            onClick = onSoftwareCreditsClick
        )
    }
}

/**
 * Fixes the leading icon to ic_legal for every row and defaults the trailing icon to a chevron, so
 * callers pass only a title, a click handler and any overrides.
 */
@Composable
private fun LegalItem(
    title: String,
    @DrawableRes trailingIconResId: Int = R.drawable.ic_chevron_right,
    showDivider: Boolean = true,
    onClick: () -> Unit
) {
    SettingsItem(
        leadingIcon = painterResource(id = R.drawable.ic_legal),
        title = title,
        trailingIcon = painterResource(id = trailingIconResId),
        showDivider = showDivider,
        onClick = onClick
    )
}

@Preview
@Composable
private fun Preview() {
    SpectrumTheme {
        // Positional lambdas follow parameter order, so the trailing lambda fills
        // onMembershipTermsAndConditionsClick.
        LegalScreen({}, {}, {}, {}) {}
    }
}
