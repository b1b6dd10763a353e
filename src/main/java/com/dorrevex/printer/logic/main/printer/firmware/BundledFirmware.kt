/*
 * Pairs a firmware version with the asset path and checksum of its file.
 */
package com.dorrevex.printer.logic.main.printer.firmware

data class BundledFirmware(val firmware: Firmware, val assetPath: String, val checksum: Int)
