/*
 * Holds fixed resource URLs, font-family names and load parameters, which HtmlContent uses to
 * build and load its styled HTML page.
 */
package com.dorrevex.printer.main.ui.common

internal object HtmlDefaults {
    const val HEADER_FONT_FILE_URL = "file:///android_res/font/roboto_semibold.ttf"
    const val BODY_FONT_FILE_URL = "file:///android_res/font/roboto_regular.ttf"
    const val HEADER_FONT_FAMILY = "PolaroidFontHeader"
    const val BODY_FONT_FAMILY = "PolaroidFontBody"
    const val BASE_URL = "file:///android_res/"
    const val MIME_TYPE = "text/html"
    const val ENCODING = "utf-8"
}
