/*
 * Labels for the debug fields that key the shared debugData map.
 */
package com.dorrevex.printer.common

enum class DebugData(val text: String) { DEVICE_NAME("Device name"), MAC_ADDRESS("MAC address"), FIRMWARE("Firmware"), BATTERY_LEVEL("Battery level"), DEVICE_INFORMATION("Device information"), INTERNAL_NAME("Internal name") }
