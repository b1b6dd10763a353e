package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

/**
 * The user's signature as SVG text.
 */
data class Signature(

    @param:Json(name = "content")
    val content: String,
)
