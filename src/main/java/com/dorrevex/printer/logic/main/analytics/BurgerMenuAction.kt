/*
 * Lists the burger-menu entries that a selection event can report.
 */
package com.dorrevex.printer.logic.main.analytics

enum class BurgerMenuAction {
    SHARE, BUY_PAPER, FEEDBACK, CREDITS, PRIVACY_POLICY, TERMS_OF_USE, IMPRINT, TRADEMARK_STATEMENT, HELP, MEMBERSHIP_TERMS_AND_CONDITIONS
}
