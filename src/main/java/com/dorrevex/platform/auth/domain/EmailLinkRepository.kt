/*
 * Contract for sending a sign-in email link and later completing sign-in with that link.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.data.AuthUser

interface EmailLinkRepository {
    suspend fun sendEmailLink(email: String)
    suspend fun handleEmailLink(
        email: String,
        emailLink: String,
    ): AuthUser
}
