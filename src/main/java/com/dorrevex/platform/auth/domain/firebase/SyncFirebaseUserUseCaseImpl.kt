/*
 * Brings the Firebase session up to date. It reloads the current user, ensures a user exists
 * through an anonymous sign-in, syncs the messaging token and analytics properties, then refreshes
 * the app's auth state. This order is needed because the token sync reads currentUser, which can
 * still be null until getFirebaseUserIdUseCase has signed in.
 */
package com.dorrevex.platform.auth.domain.firebase

import com.google.firebase.auth.FirebaseAuth
import com.dorrevex.platform.auth.domain.RefreshAuthStateUseCase
import com.dorrevex.platform.auth.domain.UserAnalyticsPropertySetter

internal class SyncFirebaseUserUseCaseImpl(
    private val userAnalyticsPropertySetter: UserAnalyticsPropertySetter,
    private val syncFirebaseTokenUseCase: SyncFirebaseTokenUseCase,
    private val getFirebaseUserIdUseCase: GetFirebaseUserIdUseCase,
    private val refreshAuthStateUseCase: Lazy<RefreshAuthStateUseCase>,
    private val firebaseAuth: FirebaseAuth,
) : SyncFirebaseUserUseCase {

    override suspend operator fun invoke() {
        refreshUser()
        getFirebaseUserIdUseCase()
        syncFirebaseUserToken()
        refreshAuthStateUseCase.value()
    }

    private fun refreshUser() {
        try {
            firebaseAuth.currentUser?.reload()
        } catch (_: Exception) {
            // no-op
        }
    }

    override suspend fun syncFirebaseUserToken() {
        firebaseAuth.currentUser.let { firebaseUser ->
            syncFirebaseTokenUseCase(firebaseUser?.uid)
            userAnalyticsPropertySetter.setUserProperty(
                userId = firebaseUser?.uid,
                isMember = firebaseUser != null && !firebaseUser.isAnonymous,
            )
        }
    }
}
