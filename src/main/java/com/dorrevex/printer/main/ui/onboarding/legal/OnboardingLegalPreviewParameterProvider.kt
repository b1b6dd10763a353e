/*
 * Supplies the four OnboardingLegalType values that the legal screen's Compose preview renders,
 * one for each pairing of type and reject option, so every layout variant of the screen can be
 * checked in preview.
 */
package com.dorrevex.printer.main.ui.onboarding.legal

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dorrevex.printer.logic.main.onboarding.legal.OnboardingLegalType
import kotlin.sequences.sequenceOf

/**
 * Preview parameter provider for onboarding legal agreement.
 */
class OnboardingLegalPreviewParameterProvider : PreviewParameterProvider<OnboardingLegalType> {
    override val values = sequenceOf(
        OnboardingLegalType.FirstTime(canReject = false),
        OnboardingLegalType.FirstTime(canReject = true),
        OnboardingLegalType.NewVersionAvailable(canReject = false),
        OnboardingLegalType.NewVersionAvailable(canReject = true)
    )
}
