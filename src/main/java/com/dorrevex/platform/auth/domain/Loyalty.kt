/*
 * Holds loyalty points and tier position, copied field by field from the profile response.
 */
package com.dorrevex.platform.auth.domain

data class Loyalty(
    val pointsBalance: Int,
    val pointsEarned: Int,
    val pointsNeeded: Int?,
    val currentTierIndex: Int,
    val currentTierPoints: Int,
    val nextTierIndex: Int,
    val isLastTier: Boolean,
)
