/*
 * Returns the Firebase user's uid, signing in anonymously first when no user is signed in. Any
 * thrown exception, or a sign-in that yields no user, comes back as a failed Result.
 */
package com.dorrevex.platform.auth.domain.firebase

import com.google.firebase.auth.FirebaseAuth
import com.dorrevex.platform.logger.Logger
import kotlinx.coroutines.tasks.await

internal class GetFirebaseUserIdUseCaseImpl(
    private val firebaseAuth: FirebaseAuth,
    private val logger: Logger,
) : GetFirebaseUserIdUseCase {

    override suspend fun invoke() = runCatching {
        // An existing user is reused, so no new anonymous sign-in happens when one is already
        // present.
        val firebaseUser = firebaseAuth.currentUser
            ?: firebaseAuth
                .signInAnonymously()
                .await()
                .user
            ?: throw IllegalStateException("Failed to sign in anonymously")

        logger.i("[GetFirebaseUserIdUseCase] Got firebase user id token ${firebaseUser.uid}")
        firebaseUser.uid
    }
}
