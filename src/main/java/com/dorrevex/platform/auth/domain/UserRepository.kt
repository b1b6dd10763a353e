/*
 * Exposes profile load status as a state flow, plus suspending loads of profile and campaigns and
 * a status reset.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.data.UserProfileStatus
import com.dorrevex.platform.auth.data.api.Campaign
import kotlinx.coroutines.flow.StateFlow

interface UserRepository {
    val userProfileStatus: StateFlow<UserProfileStatus>
    suspend fun fetchCampaigns(): List<Campaign>
    suspend fun fetchUserProfile()
    fun resetUserProfileStatus()
}
