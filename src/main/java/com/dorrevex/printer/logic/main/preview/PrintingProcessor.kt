/*
 * Interface for the printing pipeline: print takes an image, media source, preview rectangle and
 * copy count; results arrive on dataS, whose UpdateState items collectPrintingStates consumes.
 */
package com.dorrevex.printer.logic.main.preview

import com.dorrevex.printer.logic.main.animation.PrintAnimationDataProvider
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.utils.DomainRect

import io.reactivex.Observable

interface PrintingProcessor {
    val dataS: Observable<PrintingProcessorData>
    val printingState: PrintingState
    val printAnimationDataProvider: PrintAnimationDataProvider

    fun print(image: PreviewImage, mediaSource: MediaSource, previewRect: DomainRect, copies: Int)
    fun cancel()
}
