/*
 * Smooths raw battery readings into a BatteryLevel with a moving average of up to five samples,
 * taking at most one new sample every five seconds. The first getBatteryLevel call after
 * construction or clear starts a ten-second timer, and until it ends an average of exactly 800 is
 * reported as Unknown. clear resets all state and cancels the timer, so the next reading starts a
 * fresh window.
 */
package com.dorrevex.printer.logic.main.printer

import com.dorrevex.printer.common.DebugData
import com.dorrevex.printer.common.debugData

import java.util.LinkedList
import java.util.Queue

import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BatteryManagerImpl : BatteryManager, CoroutineScope {

    companion object {
        private const val BATTERY_VALUES_BUFFER_SIZE = 5
        private const val BATTERY_UPDATE_DELAY = 5_000L
        private const val STABILIZATION_TIME = 10_000L
        /**
         * Reported as Unknown until stabilization ends; 799 is High either way.
         */
        private const val MAX_VALUE = 800

        /**
         * Ranges cover 0..800 without gaps: 720 is Low and 721 Medium, while negatives or values
         * above 800 become Unknown.
         */
        private val CRITICAL_RANGE = 0..700
        private val LOW_RANGE = 701..720
        private val MEDIUM_RANGE = 721..750
        private val HIGH_RANGE = 751..800
    }

    override val coroutineContext: CoroutineContext = Job()
    private var stabilizeBatteryJob: Job? = null

    private val batteryValues: Queue<Int> = LinkedList()
    /**
     * Zero makes the first reading after construction or clear pass the five-second gate at once.
     */
    private var lastBatteryUpdateTimeMillis = 0L
    private var isConnected = false
    private var batteryStable = false

    override var lastBatteryLevel: BatteryLevel = BatteryLevel.Unknown

    /**
     * Null when empty; otherwise rounded, e.g. [740, 745] averages 742.5 and rounds to 743.
     */
    private fun getAverageBatteryValue(): Int? {
        return batteryValues.takeIf { it.isNotEmpty() }?.average()?.roundToInt()
    }

    /**
     * A null reading still starts the stabilization timer and returns the previous level
     * unchanged.
     */
    override fun getBatteryLevel(batteryValue: Int?): BatteryLevel {
        if (!isConnected) {
            isConnected = true
            stabilizeBatteryJob = launch {
                delay(STABILIZATION_TIME)
                batteryStable = true
                stabilizeBatteryJob = null
            }
        }

        batteryValue?.let(::updateBatteryLevel)

        return lastBatteryLevel
    }

    private fun updateBatteryLevel(batteryValue: Int) {
        // abs also lets a backward clock jump pass the gate; readings that arrive sooner are
        // classified but not queued.
        if (abs(System.currentTimeMillis() - lastBatteryUpdateTimeMillis) >= BATTERY_UPDATE_DELAY) {
            if (batteryValues.size == BATTERY_VALUES_BUFFER_SIZE) batteryValues.remove()
            batteryValues.add(batteryValue)
            lastBatteryUpdateTimeMillis = System.currentTimeMillis()
            debugData[DebugData.BATTERY_LEVEL] = getAverageBatteryValue() ?: batteryValue
        }

        // The level comes from the stored average, e.g. samples 800 and 740 give 770, which is
        // High.
        val battery = getAverageBatteryValue() ?: batteryValue
        lastBatteryLevel = getBatteryLevel(battery, batteryStable)
    }

    override fun clear() {
        batteryValues.clear()
        isConnected = false
        batteryStable = false
        stabilizeBatteryJob?.cancel()
        stabilizeBatteryJob = null
        lastBatteryLevel = BatteryLevel.Unknown
        lastBatteryUpdateTimeMillis = 0L
        debugData[DebugData.BATTERY_LEVEL] = null
    }

    private fun getBatteryLevel(batteryLevel: Int, batteryStable: Boolean): BatteryLevel {
        return if (!batteryStable && batteryLevel == MAX_VALUE) BatteryLevel.Unknown
        else when (batteryLevel) {
            in HIGH_RANGE -> BatteryLevel.High
            in MEDIUM_RANGE -> BatteryLevel.Medium
            in LOW_RANGE -> BatteryLevel.Low
            in CRITICAL_RANGE -> BatteryLevel.Critical

            else -> BatteryLevel.Unknown
        }
    }
}
