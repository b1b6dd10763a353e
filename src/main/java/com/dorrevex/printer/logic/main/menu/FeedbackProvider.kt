/*
 * Suspending feedback contract: a Boolean availability check and a send.
 */
package com.dorrevex.printer.logic.main.menu

interface FeedbackProvider {
    suspend fun checkAvailability(): Boolean
    suspend fun send()
}
