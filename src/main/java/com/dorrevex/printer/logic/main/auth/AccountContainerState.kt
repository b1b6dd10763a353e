/*
 * Gives the account container logic the shared common state and the settings state it hands on.
 * Clearing adds nothing beyond BaseState's default.
 */
package com.dorrevex.printer.logic.main.auth

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.settings.SettingsState

class AccountContainerState(
    override val commonS: CommonState,
    val settingsS: SettingsState
) : BaseState {
    override fun clearState() {
        super.clearState()
    }
}
