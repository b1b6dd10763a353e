/*
 * Declares a print-event recorder: init starts a record, addPrintingError adds errors to it, and
 * logPrint finishes it.
 */
package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.preview.PreviewImage

interface PrintEventLogger {
    fun init(image: PreviewImage, copies: Int, media: MediaSource)
    fun addPrintingError(error: PrintingError)
    fun logPrint(success: Boolean)
}
