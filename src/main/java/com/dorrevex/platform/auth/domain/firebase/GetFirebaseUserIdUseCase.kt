/*
 * Contract for obtaining the current Firebase user's uid as a Result.
 */
package com.dorrevex.platform.auth.domain.firebase

interface GetFirebaseUserIdUseCase {
    suspend operator fun invoke(): Result<String>
}
