/*
 * Turns each EventType into the event name and optional parameter Bundle that AnalyticsLoggerImpl
 * sends to Firebase. Both when expressions have no else branch, so a new EventType subtype will
 * not compile until it has a case in each function. Private getValue overloads and getSourceText
 * turn printer state, battery level and the status source into fixed strings for the bundle
 * values.
 */
@file:JvmName("AnalyticsLoggerImplKt")

package com.dorrevex.printer.main.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.dorrevex.printer.logic.main.analytics.EventType
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState

/**
 * Cases written without "is" match by equality. Cases written with "is" match any instance of that
 * subtype.
 */
fun EventType.getName(): String {
    return when (this) {
        EventType.AppStart -> "app_start"
        is EventType.SelectMedia -> "select_media"
        is EventType.ExitPhotoEditor -> "exit_photo_editor"
        EventType.DiscoverPrinter -> "discover_printer"
        is EventType.Print -> "print"
        EventType.SelectPrintWhenDisabled -> "print_when_disabled"
        is EventType.DisplayPrinterStatus -> "display_printer_status"
        is EventType.PrintingTime -> "printing_time"
        is EventType.SelectBurgerMenuItem -> "select_burger_menu"
        is EventType.ExitCamera -> "exit_camera"
    }
}

/**
 * Events with no parameters return null, and logEvent accepts a null bundle. Lists are flattened
 * differently per event: ExitPhotoEditor sends edits as a String array, while Print joins them
 * with the default ", " separator, so edits A and B become "A, B". Boolean values are sent as
 * "true" or "false" strings.
 */
fun EventType.getBundle(): Bundle? {
    return when (this) {
        EventType.AppStart -> null
        is EventType.SelectMedia -> bundleOf("media_source" to type.name)
        is EventType.ExitPhotoEditor -> bundleOf("edits" to edits.map { it.name }.toTypedArray())
        EventType.DiscoverPrinter -> null
        is EventType.Print -> bundleOf(
            "media_source" to media.name,
            "ar" to ar.toString(),
            "cropped" to cropped.toString(),
            "edits" to edits.joinToString { it.name },
            "width" to width,
            "height" to height,
            "success" to success.toString(),
            "copies" to copies,
            "errors" to printingErrors.joinToString { it.name },
            "frame" to (frameId ?: "none"),
            "stickers" to stickerIds.joinToString(),
        )

        EventType.SelectPrintWhenDisabled -> null
        is EventType.DisplayPrinterStatus -> bundleOf("source" to getSourceText(this), "status" to getValue(printerState))
        is EventType.PrintingTime -> bundleOf(
            "transferring_ms" to transferringTime,
            "preparing_ms" to preparingTime,
            "yellow_ms" to yellowTime,
            "magenta_ms" to magentaTime,
            "cyan_ms" to cyanTime,
            "overcoat_ms" to overcoatTime,
            "total_ms" to totalTime,
            "battery_level" to getValue(batteryLevel),
            "firmware_version" to firmware.toString()
        )

        is EventType.SelectBurgerMenuItem -> bundleOf("item" to action.name)
        is EventType.ExitCamera -> bundleOf("picture_taken" to isPictureTaken.toString())
    }
}

/**
 * auto true gives "auto", and false gives "manual".
 */
private fun getSourceText(status: EventType.DisplayPrinterStatus) = if (status.auto) "auto" else "manual"

/**
 * Every state except Bluetooth off, disconnected and missing Bluetooth permission gets a
 * CONNECTED_ prefix. UpdatingFirmware is split by isFirmwareTransferred: true gives
 * "CONNECTED_FIRMWARE_TRANSFERRING", and false gives "CONNECTED_FIRMWARE_UPDATING".
 */
private fun getValue(value: PrinterState): String {
    return when (value) {
        PrinterState.BluetoothOff -> "BLUETOOTH_OFF"
        PrinterState.Disconnected -> "DISCONNECTED"
        PrinterState.Ready -> "CONNECTED_READY"
        is PrinterState.NewFirmware -> "CONNECTED_NEW_FIRMWARE"
        is PrinterState.UpdatingFirmware -> if (value.isFirmwareTransferred) {
            "CONNECTED_FIRMWARE_TRANSFERRING"
        } else {
            "CONNECTED_FIRMWARE_UPDATING"
        }

        PrinterState.LowBattery -> "CONNECTED_LOW_BATTERY"
        PrinterState.Printing -> "CONNECTED_PRINTING"
        PrinterState.UnknownError -> "CONNECTED_UNKNOWN_ERROR"
        is PrinterState.NoPaper -> "CONNECTED_NO_PAPER"
        PrinterState.TooHot -> "CONNECTED_TOO_HOT"
        PrinterState.PaperJam -> "CONNECTED_PAPER_JAM"
        PrinterState.RemovePrint -> "CONNECTED_REMOVE_PRINT"
        is PrinterState.FirmwareUpdated -> "CONNECTED_FIRMWARE_UPDATE_SUCCESS"
        is PrinterState.FirmwareUpdateFailed -> "CONNECTED_FIRMWARE_UPDATE_FAIL"
        PrinterState.NoCartridge -> "CONNECTED_NO_CARTRIDGE"
        PrinterState.EmptyCartridge -> "CONNECTED_EMPTY_CARTRIDGE"
        is PrinterState.BluetoothPermissionNotGranted -> "BLUETOOTH_PERMISSION_NOT_GRANTED"
    }
}

/**
 * This overload is chosen by argument type and supplies the battery_level value for PrintingTime.
 * Each level maps to its upper-case name, so Medium becomes "MEDIUM".
 */
private fun getValue(value: BatteryLevel): String {
    return when (value) {
        BatteryLevel.High -> "HIGH"
        BatteryLevel.Medium -> "MEDIUM"
        BatteryLevel.Low -> "LOW"
        BatteryLevel.Critical -> "CRITICAL"
        BatteryLevel.Unknown -> "UNKNOWN"
    }
}
