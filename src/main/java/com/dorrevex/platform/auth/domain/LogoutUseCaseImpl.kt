/*
 * Signs out of Firebase, resets auth state to Unavailable, clears the stored locale and the
 * profile status, then syncs the signed-out user.
 */
package com.dorrevex.platform.auth.domain

import com.google.firebase.auth.FirebaseAuth
import com.dorrevex.platform.auth.data.AuthState
import com.dorrevex.platform.auth.domain.firebase.SyncFirebaseUserUseCase

class LogoutUseCaseImpl(
    private val firebaseAuth: FirebaseAuth,
    private val authRepository: AuthRepository,
    private val localeRepository: LocaleRepository,
    private val userRepository: UserRepository,
    private val syncFirebaseUserUseCase: SyncFirebaseUserUseCase,
) : LogoutUseCase {
    override suspend operator fun invoke() {
        firebaseAuth.signOut()
        authRepository.setAuthState(AuthState.Unavailable)
        localeRepository.clearLocale()
        userRepository.resetUserProfileStatus()
        // Failures while syncing the signed-out user are ignored
        runCatching {
            // Because the sync runs last, an exception from it cannot skip the clearing steps
            // above, and runCatching keeps it from reaching the caller.
            syncFirebaseUserUseCase.invoke()
        }
    }
}
