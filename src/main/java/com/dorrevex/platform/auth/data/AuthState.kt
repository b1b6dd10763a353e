/*
 * Whether an authenticated user, signed in or anonymous, is available.
 */
package com.dorrevex.platform.auth.data

sealed interface AuthState {
    data object Unavailable : AuthState
    data class Available(val authUser: AuthUser) : AuthState
}
