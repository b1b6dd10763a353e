/*
 * Maps each supported export image format to its MIME type string.
 */
package com.dorrevex.printer.creativeeditor

enum class Format(val value: String) {
    PNG("image/png"),
    WEBP("image/webp"),
}
