package com.dorrevex.printer.creativeeditor

/**
 * value holds the MIME type string for each format.
 */
private enum class Format(val value: String) {
    PNG("image/png"),
    WEBP("image/webp"),
}
