/*
 * Declares suspending feedback sending and availability checking, plus a non-suspending alternate
 * dialog.
 */
package com.dorrevex.printer.logic.main.settings

interface FeedbackProvider {
    suspend fun send()

    suspend fun checkAvailability(): Boolean

    fun showAlternateDialog()
}
