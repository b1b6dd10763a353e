/*
 * Actions the legal HTML screen reacts to: Back leaves the screen and SelectRetry fetches the text
 * again.
 */
package com.dorrevex.printer.logic.main.settings.legal.htmlcontent

import com.dorrevex.printer.logic.main.PolaroidAction

sealed class LegalHtmlContentAction : PolaroidAction {
    object Back : LegalHtmlContentAction()
    object SelectRetry : LegalHtmlContentAction()
}
