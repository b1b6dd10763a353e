@file:JvmName("PrinterDiscovererKt")

package com.dorrevex.printer.main.printer

/**
 * File-private; the JvmName fixes the generated class name.
 */
private const val DISCOVERY_INTERVAL_IN_SECONDS = 10L

private const val DEVICE_SELECTOR_DELAY_IN_MS = 2000L

private const val DEVICE_DISCOVERY_BUFFER_SIZE = 4

private const val HI_PRINT = "Hi-Print"

private const val KODAK_INSTANT = "Kodak Instant"
