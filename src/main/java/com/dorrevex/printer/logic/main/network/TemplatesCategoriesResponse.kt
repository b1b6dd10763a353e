/*
 * Moshi shape of a response whose result array holds template categories.
 */
package com.dorrevex.printer.logic.main.network

import com.squareup.moshi.Json

data class TemplatesCategoriesResponse(
    @Json(name = "result") val result: List<TemplatesCategory>
)
