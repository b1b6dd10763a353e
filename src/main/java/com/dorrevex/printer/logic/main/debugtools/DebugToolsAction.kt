/*
 * Sealed set of debug-tool actions, each usable as a PolaroidAction; every variant except Back
 * pairs a DebugOption with its new switch state or string value.
 */
package com.dorrevex.printer.logic.main.debugtools

import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.logic.main.PolaroidAction

sealed class DebugToolsAction : PolaroidAction {
    data class ToggleSwitch(val option: DebugOption, val enabled: Boolean) : DebugToolsAction()
    data class NumberChanged(val option: DebugOption, val value: String) : DebugToolsAction()
    data class DropdownSelectionChanged(val option: DebugOption, val value: String): DebugToolsAction()
    data class CopyText(val option: DebugOption, val value: String): DebugToolsAction()
    /**
     * A singleton object, since this action carries no data.
     */
    object Back : DebugToolsAction()
}
