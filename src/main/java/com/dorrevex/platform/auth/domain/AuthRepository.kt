package com.dorrevex.platform.auth.domain

import com.google.firebase.auth.AuthResult
import com.dorrevex.platform.auth.data.AuthState
import com.dorrevex.platform.auth.data.AuthUser

import kotlinx.coroutines.flow.StateFlow

/**
 * Interface representing a repository for managing authentication states and operations.
 */
interface AuthRepository {
    /**
     * A StateFlow that emits the current authentication state.
     */
    val authState: StateFlow<AuthState>

    /**
     * Sets the current authentication state.
     *
     * @param authState The new authentication state.
     */
    fun setAuthState(authState: AuthState)

    /**
     * Signs in the user and performs data migration if necessary.
     *
     * @param signIn A suspend function that returns an [AuthResult].
     * @return The authenticated [AuthUser].
     */
    suspend fun signInAndMigrate(signIn: suspend () -> AuthResult): AuthUser
}
