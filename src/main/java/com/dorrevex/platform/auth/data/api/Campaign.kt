/*
 * Loyalty campaign parsed from JSON; both limit fields are nullable, so a campaign may have no
 * completion cap or remaining count.
 */
package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

public data class Campaign(

    @param:Json(name = "id")
    val id: Int,

    @param:Json(name = "title")
    val title: String,

    @param:Json(name = "rewardText")
    val rewardText: String,

    @param:Json(name = "maxCompletions")
    val maxCompletions: Int?,

    @param:Json(name = "completionsLeft")
    val completionsLeft: Int?,
)
