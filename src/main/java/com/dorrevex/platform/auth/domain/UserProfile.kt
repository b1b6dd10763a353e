/*
 * Carries a user's display details, an optional signature file path and loyalty.
 */
package com.dorrevex.platform.auth.domain

data class UserProfile(
    val displayName: String,
    val photoUrl: String,
    val signatureFilePath: String?,
    val loyalty: Loyalty,
)
