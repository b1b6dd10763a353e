/*
 * Contract for sharing the app, as one suspending call.
 */
package com.dorrevex.printer.logic.main.menu

interface AppSharing {
    suspend fun share()
}
