/*
 * Loyalty points and tier standing nested in a customer profile.
 */
package com.dorrevex.platform.auth.data.api

import com.squareup.moshi.Json

data class Loyalty(

    @param:Json(name = "pointsBalance")
    val pointsBalance: Int,

    @param:Json(name = "pointsEarned")
    val pointsEarned: Int,

    @param:Json(name = "pointsNeeded")
    val pointsNeeded: Int? = null,

    @param:Json(name = "currentTierIndex")
    val currentTierIndex: Int,

    @param:Json(name = "currentTierPoints")
    val currentTierPoints: Int,

    @param:Json(name = "nextTierIndex")
    val nextTierIndex: Int,

    @param:Json(name = "isLastTier")
    val isLastTier: Boolean,
)
