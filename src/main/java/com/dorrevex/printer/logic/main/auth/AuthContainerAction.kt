/*
 * Actions for the auth container: going back, or opening the membership terms or the privacy
 * policy.
 */
package com.dorrevex.printer.logic.main.auth

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class AuthContainerAction : PolaroidAction {
    object Back : AuthContainerAction()
    object SelectMembershipTermsAndConditions : AuthContainerAction()
    object SelectPrivacyPolicy : AuthContainerAction()
}
