/*
 * Holds the auth container's state, giving the nested legal content state the same CommonState.
 */
package com.dorrevex.printer.logic.main.auth

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentState

class AuthContainerState(
    override val commonS: CommonState
) : BaseState {

    val legalHtmlContentS: LegalHtmlContentState = LegalHtmlContentState(commonS)

    /**
     * Only delegates to BaseState; legalHtmlContentS is not cleared here.
     */
    override fun clearState() {
        super.clearState()
    }
}
