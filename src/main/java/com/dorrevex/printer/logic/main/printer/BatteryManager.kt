/*
 * Contract for mapping optional raw battery readings to a BatteryLevel, resettable through clear.
 */
package com.dorrevex.printer.logic.main.printer

interface BatteryManager {
    fun getBatteryLevel(batteryValue: Int?): BatteryLevel
    fun clear()
    var lastBatteryLevel: BatteryLevel
}
