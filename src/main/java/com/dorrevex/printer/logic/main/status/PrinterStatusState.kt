/*
 * Bundles the printer-status view state as separate BehaviorRelay fields built by createState, so
 * each value can be pushed and observed on its own; a BehaviorRelay keeps its latest value and
 * replays it to each new subscriber.
 */
package com.dorrevex.printer.logic.main.status

import com.jakewharton.rxrelay2.BehaviorRelay
import com.dorrevex.printer.logic.main.createState
import com.dorrevex.printer.logic.main.PrinterStatusButtonText
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterIcon
import com.dorrevex.printer.logic.main.printer.PrinterState

class PrinterStatusState {
    val isVisibleS: BehaviorRelay<Boolean> = createState(false)
    val isInteractionEnabledS: BehaviorRelay<Boolean> = createState(true)
    val printerIconS = createState<PrinterIcon>(PrinterIcon.Disconnected)
    val printerStateS = createState<PrinterState>(PrinterState.Disconnected)
    val batteryStateS = createState<BatteryLevel>(BatteryLevel.Unknown)
    val actionButtonSmallComponentStateS =
        createState(PrinterStatusButtonState(false, PrinterStatusButtonText.Empty))
    /**
     * Only this relay holds a plain Int, its type inferred from the literal 0.
     */
    val pageSelectedStateS = createState(0)
}
