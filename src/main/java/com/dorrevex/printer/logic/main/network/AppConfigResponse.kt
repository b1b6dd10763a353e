/*
 * Moshi-mapped response body whose "result" array holds the home screen items.
 */
package com.dorrevex.printer.logic.main.network

import com.squareup.moshi.Json

data class AppConfigResponse(
    @Json(name = "result") val result: List<HomeScreenItem>,
)
