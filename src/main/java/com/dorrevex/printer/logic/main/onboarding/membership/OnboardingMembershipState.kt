/*
 * Holds the membership onboarding state, sharing its common state with a nested auth container
 * state used when login is chosen.
 */
package com.dorrevex.printer.logic.main.onboarding.membership

import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.auth.AuthContainerState

class OnboardingMembershipState(
    override val commonS: CommonState
) : BaseState {
    val authContainerS = AuthContainerState(commonS)

    override fun clearState() {
        super.clearState()
    }
}
