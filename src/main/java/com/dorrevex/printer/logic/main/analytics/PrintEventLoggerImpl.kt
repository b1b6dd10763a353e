/*
 * Keeps one pending print record in a process-wide object. init builds it with success false and
 * no errors, addPrintingError extends it, and logPrint copies it with the final result, passes it
 * to track and clears it. Calls made before init or after logPrint do nothing because the record
 * is null.
 */
package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewImage

object PrintEventLoggerImpl : PrintEventLogger {
    private var printEvent: EventType.Print? = null

    override fun init(image: PreviewImage, copies: Int, media: MediaSource) {
        printEvent = EventType.Print(
            media = media,
            ar = false,
            cropped = image.isZoomed,
            edits = image.edits,
            width = image.width,
            height = image.height,
            success = false,
            printingErrors = emptyList(),
            copies = copies,
            frameId = image.frameId,
            stickerIds = image.stickerIds
        )
    }

    /**
     * toSet keeps first-occurrence order, so adding CANCEL, then PAPER_JAM, then CANCEL leaves
     * [CANCEL, PAPER_JAM].
     */
    override fun addPrintingError(error: PrintingError) {
        // Each error is recorded only once per print
        printEvent =
            printEvent?.copy(printingErrors = (printEvent?.printingErrors.orEmpty() + error).toSet().toList())
    }

    override fun logPrint(success: Boolean) {
        printEvent?.copy(success = success)?.let {
            track(it)
        }
        printEvent = null
    }
}
