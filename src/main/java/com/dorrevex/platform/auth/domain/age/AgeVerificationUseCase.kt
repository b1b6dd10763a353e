/*
 * Publishes the current, possibly null, age status and a suspending call that refreshes it.
 */
package com.dorrevex.platform.auth.domain.age

import kotlinx.coroutines.flow.StateFlow

interface AgeVerificationUseCase {
    val ageVerificationStatus: StateFlow<AgeVerificationStatus?>

    suspend operator fun invoke(forceRefresh: Boolean)
}
