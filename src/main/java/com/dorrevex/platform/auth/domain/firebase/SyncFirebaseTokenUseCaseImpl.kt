/*
 * Fetches this device's Firebase Cloud Messaging token and stores it in Firestore in a document
 * keyed by the token, holding the given user id and a server timestamp. invoke fetches the token
 * and hands it to saveToken. Each step catches its own exceptions and logs a warning instead of
 * passing them to the caller.
 */
package com.dorrevex.platform.auth.domain.firebase

import com.google.firebase.Firebase
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.firestore
import com.google.firebase.messaging.messaging
import com.dorrevex.platform.logger.Logger
import kotlinx.coroutines.tasks.await

internal class SyncFirebaseTokenUseCaseImpl(
    private val logger: Logger,
) : SyncFirebaseTokenUseCase {

    override suspend fun invoke(userId: String?) {
        try {
            val token = Firebase.messaging.token.await()
            saveToken(token, userId)
        } catch (e: Exception) {
            logger.w(throwable = e, message = "[FirebaseTokenSync] Unable to fetch firebase token")
        }
    }

    private suspend fun saveToken(
        token: String,
        userId: String?
    ) {
        try {
            // A null userId is still written, so the field is stored as null rather than left out.
            val data = hashMapOf(
                "updatedAt" to FieldValue.serverTimestamp(),
                "userId" to userId
            )

            // set without merge replaces the whole document, so re-syncing the same token under
            // another user id overwrites the earlier user id and timestamp.
            Firebase.firestore
                .collection(FCM_TOKENS_COLLECTION)
                .document(token)
                .set(data)
                .await()

            logger.i("[FirebaseTokenSync] Synced firebase token successfully")
        } catch (e: Exception) {
            logger.w(throwable = e, message = "[FirebaseTokenSync] Error to sync firebase token")
        }
    }

    private companion object {
        const val FCM_TOKENS_COLLECTION = "FcmTokens"
    }
}
