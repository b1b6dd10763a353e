/*
 * Holds the current authentication state in a state flow and runs a caller-supplied sign-in that
 * carries an anonymous session's data over to the new account. The anonymous token is read before
 * signIn() runs, because signing in replaces firebaseAuth.currentUser; both tokens then go to the
 * migration API call.
 */
package com.dorrevex.platform.auth.domain

import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.dorrevex.platform.auth.data.AuthState
import com.dorrevex.platform.auth.data.AuthUser
import com.dorrevex.platform.auth.data.api.AnonymousUserData
import com.dorrevex.platform.auth.data.api.AuthenticationApi
import com.dorrevex.platform.auth.utils.getUserTokenOrNull
import com.dorrevex.platform.logger.Logger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class AuthRepositoryImpl(
    private val firebaseAuth: FirebaseAuth,
    private val authenticationApi: AuthenticationApi,
    private val logger: Logger,
) : AuthRepository {
    /**
     * Stays Unavailable until setAuthState is first called.
     */
    private val _authState = MutableStateFlow<AuthState>(AuthState.Unavailable)
    override val authState = _authState.asStateFlow()
    override fun setAuthState(authState: AuthState) {
        _authState.value = authState
    }

    override suspend fun signInAndMigrate(
        signIn: suspend () -> AuthResult,
    ): AuthUser {
        // Null when nobody is signed in, and then no migration is attempted.
        val anonymousUserToken = firebaseAuth.currentUser?.getUserTokenOrNull()

        val result = signIn()
        // A result without a user aborts here, before any migration.
        val user = result.user ?: throw IllegalStateException("User is null")
        val signedUserToken = user.getUserTokenOrNull()

        if (anonymousUserToken != null && signedUserToken != null) {
            migrateAnonymousUserData(
                anonymousUserToken = anonymousUserToken,
                signedUserToken = signedUserToken,
            )
        }

        return user.asAuthUser()
    }

    private suspend fun migrateAnonymousUserData(
        anonymousUserToken: String,
        signedUserToken: String,
    ) {
        // Migration failures are only logged, so sign-in still returns the user even if the old
        // data is not moved.
        try {
            authenticationApi.migrateAnonymousData(
                signedUserToken = "Bearer $signedUserToken",
                anonymousUserData = AnonymousUserData(anonymousUserToken),
            )
        } catch (e: Exception) {
            logger.e(e, "Unable to migrate anonymous user data")
        }
    }
}
