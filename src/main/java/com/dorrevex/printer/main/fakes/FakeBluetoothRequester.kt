/*
 * Bluetooth requester whose request and settings calls do nothing and whose check always reports
 * false.
 */
package com.dorrevex.printer.main.fakes

import com.dorrevex.printer.logic.main.permissions.BluetoothRequester

class FakeBluetoothRequester : BluetoothRequester {
    override suspend fun request() = Unit
    override suspend fun check(): Boolean = false
    override suspend fun openBluetoothSettings() = Unit
}
