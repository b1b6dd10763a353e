/*
 * Storage contract for prints: saving image data, listing and deleting prints, and updating a
 * print's last printed time.
 */
package com.dorrevex.printer.logic.main.home.prints

import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.logic.main.data.Print

interface PrintsRepository {
    suspend fun save(imageData: ImageData)
    suspend fun updateLastPrintedTime(print: Print)
    suspend fun getAllPrints(): List<Print>
    /**
     * Not suspending, unlike the other members.
     */
    fun getPrintFromUri(contentPath: String): Print
    suspend fun delete(print: Print)
}
