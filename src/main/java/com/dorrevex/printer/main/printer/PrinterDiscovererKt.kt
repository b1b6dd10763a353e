@file:JvmName("PrinterDiscovererKt")

package com.dorrevex.printer.main.printer

/**
 * Internal to this module; the JvmName fixes the generated class name.
 */
internal const val DISCOVERY_INTERVAL_IN_SECONDS = 10L

internal const val DEVICE_SELECTOR_DELAY_IN_MS = 2000L

internal const val DEVICE_DISCOVERY_BUFFER_SIZE = 4

internal const val HI_PRINT = "Hi-Print"

internal const val KODAK_INSTANT = "Kodak Instant"
