/*
 * Lists the actions the legal settings screen can emit, each a stateless singleton object that
 * also counts as a PolaroidAction.
 */
package com.dorrevex.printer.logic.main.settings.legal

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class LegalAction : PolaroidAction {
    object Back : LegalAction()
    object SelectTermsOfUse : LegalAction()
    object SelectMembershipTermsAndConditions : LegalAction()
    object SelectPrivacyPolicy : LegalAction()
    object SelectImprint : LegalAction()
    object SelectSoftwareCredits : LegalAction()
}
