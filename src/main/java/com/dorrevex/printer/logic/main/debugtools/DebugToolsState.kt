/*
 * Holds the debug tools screen's state alongside the shared CommonState: the available debug
 * options, copyable text and dropdown choices for each option, and debug data values, each created
 * empty through createState.
 */
package com.dorrevex.printer.logic.main.debugtools

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.common.DebugData
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.logic.main.BaseState
import com.dorrevex.printer.logic.main.CommonState
import com.dorrevex.printer.logic.main.createState

class DebugToolsState(override val commonS: CommonState) : BaseState {

    val debugOptionsS = createState(listOf<DebugOption>())

    val copyTextValuesS = createState(mapOf<DebugOption, String>())

    val dropdownOptionsS = createState(mapOf<DebugOption, List<String>>())

    val debugDataS = createState<Map<DebugData, Any?>>(mapOf())

    /**
     * Adds nothing beyond BaseState's own clearState.
     */
    override fun clearState() {
        super.clearState()
    }
}
