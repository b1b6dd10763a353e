/*
 * Closed set of events a PrintingProcessor emits on dataS; because it is sealed, a when over it
 * can be exhaustive. Three cases carry data, while PrintingStarted and ClearPreview are singleton
 * signals.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.printer.PrintingState

sealed class PrintingProcessorData {
    data class PreparingImageReady(val prePrintImage: PrePrintImage) : PrintingProcessorData()
    data class UpdateState(val printingState: PrintingState) : PrintingProcessorData()
    data class TransferringTimeLeft(val time: Long) : PrintingProcessorData()
    object PrintingStarted : PrintingProcessorData()
    object ClearPreview : PrintingProcessorData()
}
