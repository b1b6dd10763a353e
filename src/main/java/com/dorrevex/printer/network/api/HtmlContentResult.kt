package com.dorrevex.printer.network.api

import com.squareup.moshi.Json

/**
 * The HTML code of a content query, under the top-level "result" key.
 */
data class HtmlContentResult(
    @Json(name = "result") val result: String,
)
