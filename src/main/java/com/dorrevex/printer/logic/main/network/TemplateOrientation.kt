/*
 * Template orientations, which Moshi maps from lowercase JSON strings.
 */
package com.dorrevex.printer.logic.main.network

import com.squareup.moshi.Json

enum class TemplateOrientation {
    @Json(name = "landscape")
    LANDSCAPE,
    @Json(name = "portrait")
    PORTRAIT,
    @Json(name = "square")
    SQUARE,
}
