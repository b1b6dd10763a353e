/*
 * Gives the latest bundled firmware for a given printer model name.
 */
package com.dorrevex.printer.logic.main.printer.firmware

interface BundledFirmwareRepository {
    fun getLatestBundledFirmware(model: String): BundledFirmware
}
