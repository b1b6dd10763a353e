/*
 * Login state: logged in with a user and its profile fetch state, logged out, or unavailable.
 */
package com.dorrevex.platform.auth.domain

sealed interface LoginStatus {

    data class LoggedIn(
        val user: User,
        val userProfileFetchState: UserProfileFetchState,
    ) : LoginStatus

    data object LoggedOut : LoginStatus

    data object Unavailable : LoginStatus
}
