/*
 * Contract for refreshing the Firebase user and syncing its messaging token.
 */
package com.dorrevex.platform.auth.domain.firebase

interface SyncFirebaseUserUseCase {
    suspend operator fun invoke()
    suspend fun syncFirebaseUserToken()
}
