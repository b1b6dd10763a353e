/*
 * Pairs a user's id and email with an optional profile.
 */
package com.dorrevex.platform.auth.domain

data class User(
    val id: String,
    val email: String,
    val profile: UserProfile?,
)
