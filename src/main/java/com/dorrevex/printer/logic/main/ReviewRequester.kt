/*
 * A suspendable request for an app review that takes no input and returns no result.
 */
package com.dorrevex.printer.logic.main

interface ReviewRequester {
    suspend fun requestReview()
}
