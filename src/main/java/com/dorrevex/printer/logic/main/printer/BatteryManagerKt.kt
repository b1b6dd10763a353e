/*
 * Low and Critical both block printing; Medium, High and Unknown allow it.
 */
package com.dorrevex.printer.logic.main.printer

fun BatteryLevel.isTooLowToPrint(): Boolean = this is BatteryLevel.Critical || this is BatteryLevel.Low
