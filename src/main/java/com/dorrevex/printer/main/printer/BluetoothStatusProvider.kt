/*
 * Exposes Bluetooth status as an Observable stream of Boolean values.
 */
package com.dorrevex.printer.main.printer

import io.reactivex.Observable

interface BluetoothStatusProvider {
    val bluetoothStatusS: Observable<Boolean>
}
