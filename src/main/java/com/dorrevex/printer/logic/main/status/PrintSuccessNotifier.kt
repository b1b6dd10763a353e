/*
 * Declares one suspending call, so callers must invoke it from a coroutine.
 */
package com.dorrevex.printer.logic.main.status

interface PrintSuccessNotifier {
    suspend fun notifySuccess()
}
