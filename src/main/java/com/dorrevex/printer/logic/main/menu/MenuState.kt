/*
 * Holds the menu's state: the shared common state, a legal-text state built on it, and share
 * visibility.
 */
package com.dorrevex.printer.logic.main.menu

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState

class MenuState(override val commonS: CommonState) : BaseState {
    val legalTextState = LegalTextState(commonS)
    /**
     * Starts false; MenuLogic sets it each time the menu opens.
     */
    val isShareVisibleS: BehaviorRelay<Boolean> = createState(false)
}
