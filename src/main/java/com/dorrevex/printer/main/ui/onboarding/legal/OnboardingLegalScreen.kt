/*
 * Builds the onboarding legal consent screen from an OnboardingLegalType and four click callbacks
 * supplied by the caller. OnboardingLegalScreen reads the type to choose the title and to decide
 * whether a reject button appears. It stacks the title and three text sections, then pins the
 * buttons to the bottom. LinkableSection turns the third section into text whose two legal titles
 * are tied to the terms and privacy callbacks through applyLink. Preview renders each provider
 * value inside SpectrumTheme.
 */
package com.dorrevex.printer.main.ui.onboarding.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalType
import com.dorrevex.printer.main.utils.applyLink

/**
 * Legal agreement screen for onboarding.
 */
@Composable
fun OnboardingLegalScreen(
    onboardingLegalType: OnboardingLegalType,
    onAcceptClick: () -> Unit,
    onRejectClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    // Only NewVersionAvailable counts as an update, so FirstTime and any other subtype get the
    // first-time title.
    val isUpdate = onboardingLegalType is OnboardingLegalType.NewVersionAvailable
    val title = if (isUpdate) {
        stringResource(R.string.onboarding_legal_updated_title)
    } else {
        stringResource(R.string.onboarding_legal_first_time_title)
    }
    // Both known subtypes carry their own canReject flag, so NewVersionAvailable(canReject = true)
    // yields true. Any other subtype falls to else and never shows a reject button.
    val canReject = when (onboardingLegalType) {
        is OnboardingLegalType.FirstTime -> onboardingLegalType.canReject
        is OnboardingLegalType.NewVersionAvailable -> onboardingLegalType.canReject
        else -> false
    }
    // Filling the whole screen gives the weighted spacer below free height to take up.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .padding(
                horizontal = SpectrumTheme.dimensions.spaceLg,
                vertical = SpectrumTheme.dimensions.spaceMd
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = SpectrumTheme.textStyles.title1(SpectrumTheme.colors.textDefault)
        )

        Spacer(Modifier.height(SpectrumTheme.dimensions.spaceXl))

        Text(
            text = stringResource(R.string.onboarding_legal_section_one_text),
            style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textDefault)
        )

        Spacer(Modifier.height(SpectrumTheme.dimensions.spaceXl))

        Text(
            text = stringResource(R.string.onboarding_legal_section_two_text),
            style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textDefault)
        )

        Spacer(Modifier.height(SpectrumTheme.dimensions.spaceXl))

        LinkableSection(
            onTermsClick = onTermsClick,
            onPrivacyClick = onPrivacyClick
        )

        // Weight 1 takes all leftover height in the column, which pushes the continue button and
        // the optional reject button to the bottom edge.
        Spacer(Modifier.weight(1f))

        PolaroidButton(
            modifier = Modifier.fillMaxWidth(),
            type = ButtonType.Default(textResId = R.string.onboarding_legal_button_continue),
            style = PolaroidButtonStyle(),
            onClick = onAcceptClick
        )

        // The extra spacer sits inside the condition, so no gap is left below the continue button
        // when rejecting isn't offered.
        if (canReject) {
            Spacer(Modifier.height(SpectrumTheme.dimensions.spaceLg))
            PolaroidButton(
                modifier = Modifier.fillMaxWidth(),
                type = ButtonType.Default(textResId = R.string.onboarding_legal_button_reject),
                style = PolaroidButtonStyle(PolaroidButtonStyle.Variant.Secondary),
                onClick = onRejectClick
            )
        }
    }
}

@Composable
private fun LinkableSection(
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit
) {
    // The two localized titles are formatted into the section-three template, so the same strings
    // later passed to applyLink appear verbatim in this text.
    val textSectionThree = stringResource(
        R.string.onboarding_legal_section_three_text,
        stringResource(R.string.legal_terms_of_use_title),
        stringResource(R.string.legal_privacy_policy_title)
    )

    // The linked titles use the same color as the surrounding callout text, so the underline is
    // what sets them apart.
    val linkStyle = SpanStyle(
        color = SpectrumTheme.colors.textDefault,
        textDecoration = TextDecoration.Underline
    )

    val annotatedString = buildAnnotatedString {
        // The full sentence is appended before either applyLink call, so the builder already holds
        // the text those calls receive as their first argument.
        append(textSectionThree)
        // The terms title is bound to onTermsClick. The privacy call below repeats this pattern
        // with its own title and callback, and both calls share linkStyle.
        applyLink(
            textSectionThree,
            stringResource(R.string.legal_terms_of_use_title),
            linkStyle,
            onTermsClick
        )
        applyLink(
            textSectionThree,
            stringResource(R.string.legal_privacy_policy_title),
            linkStyle,
            onPrivacyClick
        )
    }

    Text(
        text = annotatedString,
        style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textDefault)
    )
}

/**
 * Compose tooling draws one preview per provider value, four here: each type with and without a
 * reject button.
 */
@Preview
@Composable
private fun Preview(
    @PreviewParameter(OnboardingLegalPreviewParameterProvider::class)
    onboardingLegalType: OnboardingLegalType
) {
    SpectrumTheme {
        OnboardingLegalScreen(
            onboardingLegalType = onboardingLegalType,
            onAcceptClick = {},
            onRejectClick = {},
            onTermsClick = {},
            onPrivacyClick = {}
        )
    }
}
