/*
 * Suspending contract that checks and requests the location permission.
 */
package com.dorrevex.printer.logic.main.permissions

interface LocationRequester {

    suspend fun check(): Boolean
    suspend fun request()
}
