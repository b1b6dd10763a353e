/*
 * Coarse battery categories; Unknown stands for no reading or one outside every range.
 */
package com.dorrevex.printer.logic.main.printer

sealed class BatteryLevel {
    object High : BatteryLevel()
    object Medium : BatteryLevel()
    object Low : BatteryLevel()
    object Critical : BatteryLevel()
    object Unknown : BatteryLevel()
}
