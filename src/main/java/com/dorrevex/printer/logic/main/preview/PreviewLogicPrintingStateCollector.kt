/*
 * Mirrors each printing state the processor emits into the preview state, suspending for as long
 * as dataS keeps emitting.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.printer.allowSwipe

import kotlinx.coroutines.rx2.consumeEach

suspend fun collectPrintingStates(
    printingProcessor: PrintingProcessor,
    state: PreviewState
) {
    // ofType drops the other PrintingProcessorData kinds, so only UpdateState items reach this
    // loop.
    printingProcessor.dataS.ofType(PrintingProcessorData.UpdateState::class.java).consumeEach { data ->
        state.printingStateS.put(data.printingState)
        state.allowSwipeS.put(data.printingState.allowSwipe())
    }
}
