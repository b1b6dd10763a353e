package com.dorrevex.printer.logic.main.creativeeditor

import android.net.Uri

import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.logic.main.data.PreviewImage

/**
 * Suspending contract for editing one preview image, optionally from a saved scene archive; the
 * result is nullable.
 */
interface PhotoEditor : Editor {
    suspend fun editFile(sceneArchiveUri: Uri?, image: PreviewImage, printerType: PrinterType?): EditResult?
}
