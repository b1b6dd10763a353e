/*
 * Suspending contract to check, request and open Bluetooth settings.
 */
package com.dorrevex.printer.logic.main.permissions

interface BluetoothRequester {

    suspend fun check(): Boolean

    suspend fun request()

    suspend fun openBluetoothSettings()
}
