/*
 * Declares a single suspending share action, implemented elsewhere.
 */
package com.dorrevex.printer.logic.main.settings

interface AppSharing {
    suspend fun share()
}
