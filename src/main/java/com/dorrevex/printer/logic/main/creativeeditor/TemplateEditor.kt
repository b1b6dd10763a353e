package com.dorrevex.printer.logic.main.creativeeditor

import android.net.Uri

import com.dorrevex.printer.common.PrinterType

/**
 * Suspending contract for opening a blank template for a printer type, or reopening one by id and
 * scene archive.
 */
interface TemplateEditor : Editor {
    suspend fun openBlankTemplate(printerType: PrinterType?): EditResult?
    suspend fun editTemplate(templateId: String?, sceneArchiveUri: Uri?): EditResult?
}
