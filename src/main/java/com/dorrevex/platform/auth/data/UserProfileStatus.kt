/*
 * States of the user profile fetch, carrying the response only on success.
 */
package com.dorrevex.platform.auth.data

import com.dorrevex.platform.auth.data.api.UserProfileResponse

sealed interface UserProfileStatus {
    data object Loading : UserProfileStatus
    data object Error : UserProfileStatus
    data object Unavailable : UserProfileStatus
    data class Success(val userProfileResponse: UserProfileResponse) : UserProfileStatus
}
