/*
 * Which legal text the legal text screen shows; EMPTY is the initial value.
 */
package com.dorrevex.printer.logic.main.menu

enum class LegalTextType {
    PRIVACY_POLICY,
    TERMS_OF_USE,
    IMPRINT,
    TRADEMARK_STATEMENT,
    EMPTY
}
