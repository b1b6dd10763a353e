package com.dorrevex.printer.logic.main.analytics

import com.dorrevex.printer.logic.main.creativeeditor.CreativeEditorEdit
import com.dorrevex.printer.logic.main.preview.MediaSource
import com.dorrevex.printer.logic.main.printer.BatteryLevel
import com.dorrevex.printer.logic.main.printer.PrinterState
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

/*
 * Firebase events related to internals conditions of the app
 */
sealed class FirebaseEventType : AnalyticsEvent {

    /**
     * App start
     *
     */
    object AppStart : FirebaseEventType()

    /**
     * Discover printer
     *
     */
    object DiscoverPrinter : FirebaseEventType()

    /**
     * Display printer status
     *
     * @property auto
     * @property printerState
     */
    data class DisplayPrinterStatus(
        val auto: Boolean,
        val printerState: PrinterState
    ) : FirebaseEventType()

    /**
     * Exit camera
     *
     * @property isPictureTaken
     */
    data class ExitCamera(val isPictureTaken: Boolean) : FirebaseEventType()

    /**
     * Exit photo editor
     *
     * @property edits
     */
    data class ExitPhotoEditor(val edits: Set<CreativeEditorEdit>) : FirebaseEventType()

    /**
     * Exit template editor
     *
     * @property edits
     */
    data class ExitTemplateEditor(val edits: Set<CreativeEditorEdit>) : FirebaseEventType()

    /**
     * Print
     *
     * @property media
     * @property ar
     * @property copies
     * @property frameId
     * @property stickerIds
     */
    data class Print(
        val media: MediaSource?,
        val ar: Boolean,
        val cropped: Boolean,
        val edits: List<CreativeEditorEdit>,
        val width: Int,
        val height: Int,
        val success: Boolean,
        val printingErrors: List<PrintingError>,
        val copies: Int,
        val frameId: String?,
        val stickerIds: Set<String>
    ) : FirebaseEventType()

    /**
     * Printing time
     *
     * @property batteryLevel
     * @property firmware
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
        val firmware: Firmware?
    ) : FirebaseEventType()

    /**
     * Select burger menu item
     *
     * @property action
     */
    data class SelectBurgerMenuItem(val action: BurgerMenuAction) : FirebaseEventType()

    /**
     * Select media
     *
     * @property type
     */
    data class SelectMedia(val type: MediaSource) : FirebaseEventType()

    /**
     * Select print when disabled
     *
     */
    object SelectPrintWhenDisabled : FirebaseEventType()

}
