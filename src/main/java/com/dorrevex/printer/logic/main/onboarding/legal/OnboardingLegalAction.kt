/*
 * Actions the user can take on the onboarding legal screen, read from the shared PolaroidAction
 * stream by the onboarding legal loop.
 */
package com.dorrevex.printer.logic.main.onboarding.legal

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class OnboardingLegalAction : PolaroidAction {
    object SelectAccept: OnboardingLegalAction()
    object SelectReject: OnboardingLegalAction()
    object SelectTerms: OnboardingLegalAction()
    object SelectPrivacy: OnboardingLegalAction()
}
