package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

/**
 * Body of the locale endpoint. A missing locale key fails parsing.
 */
public data class LocaleResponse(

    @param:Json(name = "locale")
    val locale: String,
)
