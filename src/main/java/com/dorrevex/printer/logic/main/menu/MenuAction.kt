/*
 * Menu selections sent as MainActions; all are singletons except SelectLegalText, which carries
 * the LegalTextType to show.
 */
package com.dorrevex.printer.logic.main.menu

import com.dorrevex.printer.logic.main.MainAction

sealed class MenuAction : MainAction {
    object SelectBuyPaper : MenuAction()
    object SelectHelp : MenuAction()
    object SelectShare : MenuAction()
    object SelectFeedback : MenuAction()
    object SelectCredits : MenuAction()
    data class SelectLegalText(val legalTextType: LegalTextType) : MenuAction()
    object SelectClose : MenuAction()
}
