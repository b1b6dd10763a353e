/*
 * Wraps the list of campaigns from the loyalty campaigns reply.
 */
package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

internal data class CampaignsResponse(

    @param:Json(name = "campaigns")
    val campaigns: List<Campaign>,
)
