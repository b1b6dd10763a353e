/*
 * Holds the MIME type strings of four image formats: JPEG, PNG, WEBP and HEIC.
 */
package com.dorrevex.printer.creativeeditor.templateeditor

import com.dorrevex.printer.logic.main.data.MimeType

internal object PickerDefaults {
    val supportedTypes: Array<String> = arrayOf(
        MimeType.JPEG.value,
        MimeType.PNG.value,
        MimeType.WEBP.value,
        MimeType.HEIC.value
    )
}
