/*
 * Contract for storing this device's messaging token, with an optional user id.
 */
package com.dorrevex.platform.auth.domain.firebase

interface SyncFirebaseTokenUseCase {
    suspend operator fun invoke(userId: String?)
}
