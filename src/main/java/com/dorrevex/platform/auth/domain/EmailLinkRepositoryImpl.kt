/*
 * Sends sign-in links through the website API, tagged with the configured app type id, and
 * completes link sign-in through Firebase. The sign-in runs inside
 * AuthRepository.signInAndMigrate, so anonymous data is migrated and a result without a user
 * throws.
 */
package com.dorrevex.platform.auth.domain

import com.google.firebase.auth.FirebaseAuth
import com.dorrevex.platform.auth.data.AuthEnvironment
import com.dorrevex.platform.auth.data.AuthUser
import com.dorrevex.platform.auth.data.api.SignInEmailData
import com.dorrevex.platform.auth.data.api.WebsiteApi

import kotlinx.coroutines.tasks.await

internal class EmailLinkRepositoryImpl(
    private val firebaseAuth: FirebaseAuth,
    private val authRepository: AuthRepository,
    private val websiteApi: WebsiteApi,
    private val authEnvironment: AuthEnvironment,
) : EmailLinkRepository {
    override suspend fun sendEmailLink(email: String) {
        websiteApi.signInEmail(SignInEmailData(email, authEnvironment.appType.id))
    }

    /**
     * The email should be the one the link was sent to.
     */
    override suspend fun handleEmailLink(
        email: String,
        emailLink: String,
    ): AuthUser = authRepository.signInAndMigrate { firebaseAuth.signInWithEmailLink(email, emailLink).await() }
}
