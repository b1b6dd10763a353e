/*
 * Measures how long each print stage takes, using injected clock, battery and firmware suppliers.
 * reset sets the start time and zeroes every duration. Each log call stores the time since the
 * previous log call, or since reset, as that stage's duration. trackEvent passes the durations,
 * the total time, the battery level and the firmware to track. reset must come first: otherwise
 * startTime is 0 and the first stage gets the whole clock reading.
 */
package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

class PrintingTimeLoggerImpl(
    private val getCurrentTimeMillis: () -> Long,
    private val getBatteryLevel: () -> BatteryLevel,
    private val getCurrentFirmware: () -> Firmware?
) : PrintingTimeLogger {

    var startTime: Long = 0
    var elapsedTime: Long = 0
    var transferringTime: Long = 0
    var preparingTime: Long = 0
    var yellowTime: Long = 0
    var magentaTime: Long = 0
    var cyanTime: Long = 0
    var overcoatTime: Long = 0

    override fun reset() {
        startTime = getCurrentTimeMillis()
        elapsedTime = 0
        transferringTime = 0
        preparingTime = 0
        yellowTime = 0
        magentaTime = 0
        cyanTime = 0
        overcoatTime = 0
    }

    override fun logTransferring() {
        transferringTime = calculateNextStepTimeMillis()
    }

    override fun logPreparing() {
        preparingTime = calculateNextStepTimeMillis()
    }

    override fun logYellow() {
        yellowTime = calculateNextStepTimeMillis()
    }

    override fun logMagenta() {
        magentaTime = calculateNextStepTimeMillis()
    }

    override fun logCyan() {
        cyanTime = calculateNextStepTimeMillis()
    }

    override fun logOvercoat() {
        overcoatTime = calculateNextStepTimeMillis()
    }

    /**
     * totalTime is read from the clock at this call, so it also counts time after the last logged
     * stage.
     */
    override fun trackEvent() {
        track(
            EventType.PrintingTime(
                transferringTime = transferringTime,
                preparingTime = preparingTime,
                yellowTime = yellowTime,
                magentaTime = magentaTime,
                cyanTime = cyanTime,
                overcoatTime = overcoatTime,
                totalTime = getTotalTimeMillis(),
                batteryLevel = getBatteryLevel(),
                firmware = getCurrentFirmware()
            )
        )
    }

    // Time spent since the previous step, which is then added to the elapsed time
    private fun calculateNextStepTimeMillis(): Long {
        // For example, reset at 1000 and logTransferring at 1400 give 400, leaving elapsed at 400.
        // logPreparing at 1900 then gives 900 - 400 = 500, leaving elapsed at 900.
        val totalDiff = getTotalTimeMillis() - elapsedTime
        elapsedTime += totalDiff
        return totalDiff
    }

    private fun getTotalTimeMillis() = getCurrentTimeMillis() - startTime
}
