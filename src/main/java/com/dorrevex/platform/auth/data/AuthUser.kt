/*
 * A user identified by id, either signed in with an email or anonymous.
 */
package com.dorrevex.platform.auth.data

sealed interface AuthUser {
    val id: String
    data class SignedIn(override val id: String, val email: String) : AuthUser
    data class Anonymous(override val id: String) : AuthUser
}
