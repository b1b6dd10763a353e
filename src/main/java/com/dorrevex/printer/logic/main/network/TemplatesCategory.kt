/*
 * Template category parsed by Moshi; its templates list is nullable, so callers must handle
 * categories without templates.
 */
package com.dorrevex.printer.logic.main.network

import com.squareup.moshi.Json

data class TemplatesCategory(
    @Json(name = "_id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "templates") val templates: List<Template>?
)
