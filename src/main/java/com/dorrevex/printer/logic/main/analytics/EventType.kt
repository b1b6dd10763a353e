/*
 * Defines the closed set of analytics events, each an AnalyticsEvent that can be passed to track
 * or an AnalyticsLogger. Objects are events without data, while data classes carry details and
 * compare by value.
 */
package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.printer.logic.main.photoeditor.PhotoEditorEdit
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

sealed class EventType : AnalyticsEvent {
    object AppStart : EventType()
    data class SelectMedia(val type: MediaSource) : EventType()
    data class ExitPhotoEditor(val edits: List<PhotoEditorEdit>) : EventType()
    object DiscoverPrinter : EventType()

    /**
     * Describes one print attempt: media source, AR and crop flags, edits, image size, outcome
     * with its PrintingError list, copy count, and the frame and sticker ids used.
     */
    data class Print(
        val media: MediaSource,
        val ar: Boolean,
        val cropped: Boolean,
        val edits: List<PhotoEditorEdit>,
        val width: Int,
        val height: Int,
        val success: Boolean,
        val printingErrors: List<PrintingError>,
        val copies: Int,
        val frameId: String?,
        val stickerIds: Set<String>,
    ) : EventType()

    object SelectPrintWhenDisabled : EventType()
    data class DisplayPrinterStatus(val auto: Boolean, val printerState: PrinterState) : EventType()

    /**
     * Holds timings for each print phase and the total, along with battery level and a firmware
     * that may be null.
     */
    data class PrintingTime(
        val transferringTime: Long,
        val preparingTime: Long,
        val yellowTime: Long,
        val magentaTime: Long,
        val cyanTime: Long,
        val overcoatTime: Long,
        val totalTime: Long,
        val batteryLevel: BatteryLevel,
        val firmware: Firmware?,
    ) : EventType()

    data class SelectBurgerMenuItem(val action: BurgerMenuAction) : EventType()
    data class ExitCamera(val isPictureTaken: Boolean) : EventType()
}
