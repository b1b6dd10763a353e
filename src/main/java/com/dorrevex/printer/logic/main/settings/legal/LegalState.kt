/*
 * Holds the legal section's state: the shared CommonState plus child states for HTML content and
 * imprint, both built on that same commonS.
 */
package com.dorrevex.printer.logic.main.settings.legal

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.settings.legal.htmlcontent.LegalHtmlContentState
import com.dorrevex.printer.logic.main.settings.legal.imprint.ImprintState

class LegalState(override val commonS: CommonState) : BaseState {

    val legalHtmlContentS = LegalHtmlContentState(commonS)
    val imprintS = ImprintState(commonS)

    override fun clearState() {
        super.clearState()
    }
}
