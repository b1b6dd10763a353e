/*
 * Declares one suspending operation that registers a print event.
 */
package com.dorrevex.printer.logic.main.firebase

interface DatabaseHandler {

    suspend fun registerPrintEvent()
}
