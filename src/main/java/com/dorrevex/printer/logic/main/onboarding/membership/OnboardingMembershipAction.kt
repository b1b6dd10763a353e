/*
 * Actions the membership onboarding logic reacts to: login starts authentication, and dismiss ends
 * the flow.
 */
package com.dorrevex.printer.logic.main.onboarding.membership

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class OnboardingMembershipAction : PolaroidAction {
    data object Login : OnboardingMembershipAction()
    data object Dismiss : OnboardingMembershipAction()
}
