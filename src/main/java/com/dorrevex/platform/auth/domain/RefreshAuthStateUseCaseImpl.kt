/*
 * Reads the current Firebase user and either logs out a signed-in user who has no stored locale or
 * publishes the user as available auth state. It does nothing when there is no current user.
 */
package com.dorrevex.platform.auth.domain

import com.google.firebase.auth.FirebaseAuth
import com.dorrevex.platform.auth.data.AuthState
import com.dorrevex.platform.auth.data.AuthUser

internal class RefreshAuthStateUseCaseImpl(
    private val firebaseAuth: FirebaseAuth,
    private val authRepository: AuthRepository,
    private val localeRepository: LocaleRepository,
    private val logoutUseCase: LogoutUseCase,
) : RefreshAuthStateUseCase {
    override suspend fun invoke() {
        // Skip if no current user
        val firebaseUser = firebaseAuth.currentUser ?: return

        // Check if signed in user has locale set, if not, sign out
        val authUser = firebaseUser.asAuthUser()
        // Users not of the SignedIn kind skip the locale check.
        if (authUser is AuthUser.SignedIn && localeRepository.getLocale() == null) {
            logoutUseCase()
        } else {
            authRepository.setAuthState(
                authState = AuthState.Available(authUser)
            )
        }
    }
}
