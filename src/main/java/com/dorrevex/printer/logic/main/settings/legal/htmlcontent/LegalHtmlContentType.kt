/*
 * Selects which legal document to show, and EMPTY makes the fetch return an empty string.
 */
package com.dorrevex.printer.logic.main.settings.legal.htmlcontent

enum class LegalHtmlContentType {
    TERMS_OF_USE,
    PRIVACY_POLICY,
    EMPTY
}
