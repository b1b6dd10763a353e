/*
 * Defines the analytics event for a finished print. It carries the copy count, crop flag, edits,
 * stickers, orientation and printer details, plus an optional frame, media source and template.
 * Every enum argument is converted to its string code before storage, and each nullable argument
 * is added only when it is non-null.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class PrintDone(copy: Int, cropped: Boolean, edits: Array<String>, orientation: Orientation, printerModel: PrinterModel, printerPlatform: PrinterPlatform, stickers: Array<String>, frame: String? = null, mediaSource: MediaSource? = null, template: String? = null) : BaseEvent() {
    init {
        eventType = "PrintDone"
        this.eventProperties = mutableMapOf<String, Any?>().apply {
            put("copy", copy)
            put("cropped", cropped)
            put("edits", edits)
            if (frame != null) put("frame", frame)
            // The media source is sent as its code, so USER_TEMPLATE becomes user_template; a null
            // source leaves the key out.
            if (mediaSource != null) put("media_source", mediaSource.value)
            put("orientation", orientation.value)
            put("printer_model", printerModel.value)
            put("printer_platform", printerPlatform.value)
            put("stickers", stickers)
            if (template != null) put("template", template)
        }
    }
    enum class MediaSource(val value: String) {
        PHOTOS("photos"),
        SHARED("shared"),
        CAMERA("camera"),
        PRINTS("prints"),
        TEMPLATE("template"),
        USER_TEMPLATE("user_template"),
    }
    enum class Orientation(val value: String) {
        LANDSCAPE("landscape"),
        PORTRAIT("portrait"),
    }
    enum class PrinterModel(val value: String) {
        /**
         * Codes keep a lowercase x, so SIZE_4_X_6 is sent as SIZE_4x6.
         */
        SIZE_2_X_3("SIZE_2x3"),
        SIZE_4_X_6("SIZE_4x6"),
        SIZE_3_X_3("SIZE_3x3"),
    }
    enum class PrinterPlatform(val value: String) {
        E("E"),
        R("R"),
    }
}
