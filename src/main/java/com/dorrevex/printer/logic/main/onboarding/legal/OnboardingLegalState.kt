/*
 * Holds the onboarding legal screen's state: a relay for the legal type, starting at None, and a
 * nested HTML content state built on the same CommonState.
 */
package com.dorrevex.printer.logic.main.onboarding.legal

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentState

class OnboardingLegalState(override val commonS: CommonState) : BaseState {

    //relays
    val onboardingLegalTypeS = createState<OnboardingLegalType>(OnboardingLegalType.None)


    //relays subStates
    val legalHtmlContentS = LegalHtmlContentState(commonS)


    /**
     * Adds no reset of its own to BaseState's clearState.
     */
    override fun clearState() {
        super.clearState()
    }

}
