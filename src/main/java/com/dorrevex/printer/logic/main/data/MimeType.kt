/*
 * Maps MIME strings to the supported image formats, ignoring case, and sends anything else,
 * including null, to UNSUPPORTED.
 */
package com.dorrevex.printer.logic.main.data

enum class MimeType(val value: String) {
    JPEG("image/jpeg"),
    PNG("image/png"),
    WEBP("image/webp"),
    HEIC("image/heic"),
    UNSUPPORTED("application/octet-stream");

    companion object {
        fun fromMimeTypeString(mimeType: String?): MimeType {
            return when (mimeType?.lowercase()) {
                // The nonstandard image/jpg spelling is also accepted as JPEG.
                JPEG.value, "image/jpg" -> JPEG
                PNG.value -> PNG
                WEBP.value -> WEBP
                HEIC.value -> HEIC
                else -> UNSUPPORTED
            }
        }
    }
}
