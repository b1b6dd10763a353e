/*
 * Holds the old and new firmware version strings of one update.
 */
package com.dorrevex.printer.logic.main.status

data class FirmwareUpdate(
    val oldVersion: String,
    val newVersion: String,
)
