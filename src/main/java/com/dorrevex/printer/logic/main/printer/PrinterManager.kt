/*
 * Print and firmware-update operations, with cancel, resume and a query for the printing state.
 */
package com.dorrevex.printer.logic.main.printer

interface PrinterManager {

    suspend fun updateFirmware(filePath: String, checksum: Int)
    suspend fun print(filePath: String, copies: Int)
    fun cancel()
    fun resume()
    fun getPrintingState(): PrintingState
}
