/*
 * Completes an email-link sign-in and publishes progress in a state flow that starts as
 * Unavailable. A rejected link gives Unavailable and an already signed-in user gives Success at
 * once. Otherwise the link is exchanged for a user, the token is synced and the auth state is set
 * before Success. Any exception becomes Failed.
 */
package com.dorrevex.platform.auth.domain

import com.google.firebase.FirebaseNetworkException
import com.dorrevex.platform.auth.data.AuthState
import com.dorrevex.platform.auth.data.AuthUser
import com.dorrevex.platform.auth.data.EmailLinkEnvironment
import com.dorrevex.platform.auth.domain.firebase.SyncFirebaseUserUseCase
import com.dorrevex.platform.logger.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HandleEmailLinkUseCaseImpl(
    private val emailLinkRepository: EmailLinkRepository,
    private val authRepository: AuthRepository,
    private val syncFirebaseUserUseCase: SyncFirebaseUserUseCase,
    private val emailLinkEnvironment: EmailLinkEnvironment,
    private val logger: Logger,
) : HandleEmailLinkUseCase {

    private val _handleEmailLinkResult: MutableStateFlow<HandleEmailLinkResult> =
        MutableStateFlow(HandleEmailLinkResult.Unavailable)
    override val handleEmailLinkResult: StateFlow<HandleEmailLinkResult> =
        _handleEmailLinkResult.asStateFlow()

    override suspend fun handleEmailLink(email: String, emailLink: String) {
        val isValidEmailLink = emailLinkEnvironment.isValidLink(emailLink)
        if (!isValidEmailLink) {
            _handleEmailLinkResult.value = HandleEmailLinkResult.Unavailable
            return
        }
        val authStatus = authRepository.authState.value
        // Checking the current auth state first means a link reused after sign-in reports Success
        // without being exchanged again.
        if (authStatus is AuthState.Available && authStatus.authUser is AuthUser.SignedIn) {
            _handleEmailLinkResult.value = HandleEmailLinkResult.Success
            return
        }
        try {
            // Loading is published before the exchange so observers see progress, and the catch
            // block replaces it with Failed if a step throws.
            _handleEmailLinkResult.value = HandleEmailLinkResult.Loading
            val user = emailLinkRepository.handleEmailLink(email, emailLink)
            syncFirebaseUserUseCase.syncFirebaseUserToken()
            // Auth state is set only after the token sync returns, so a sync failure keeps the
            // earlier state and reports Failed.
            authRepository.setAuthState(AuthState.Available(user))
            _handleEmailLinkResult.value = HandleEmailLinkResult.Success
        } catch (exception: Exception) {
            logger.e(exception)
            _handleEmailLinkResult.value = exception.toHandleEmailLinkResult()
        }
    }

    private fun Exception.toHandleEmailLinkResult(): HandleEmailLinkResult {
        // A FirebaseNetworkException maps to NETWORK and every other exception maps to GENERIC.
        val error = when (this) {
            is FirebaseNetworkException -> HandleEmailLinkError.NETWORK
            else -> HandleEmailLinkError.GENERIC
        }
        return HandleEmailLinkResult.Failed(error)
    }
}
