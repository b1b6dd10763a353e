/*
 * Holds the imprint screen's state: the shared common state, plus a support email relay that
 * starts empty until ImprintLogic fills it.
 */
package com.dorrevex.printer.logic.main.settings.legal.imprint

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState

class ImprintState(override val commonS: CommonState) : BaseState {
    val supportEmailS: BehaviorRelay<String> = createState<String>("")

    override fun clearState() {
        super.clearState()
    }
}
