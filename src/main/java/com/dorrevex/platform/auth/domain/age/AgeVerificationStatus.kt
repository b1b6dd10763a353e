/*
 * Lists the states an age check can report: progress, verified or not, unknown or unavailable, and
 * several error kinds. Only the generic and network errors carry a requiresExplanation flag.
 */
package com.dorrevex.platform.auth.domain.age

sealed interface AgeVerificationStatus {
    data object Loading : AgeVerificationStatus

    data object NotVerified : AgeVerificationStatus

    data object Verified : AgeVerificationStatus

    data object Unknown : AgeVerificationStatus

    data object Unavailable : AgeVerificationStatus

    data class GenericError(
        val requiresExplanation: Boolean,
    ) : AgeVerificationStatus

    data class NetworkError(
        val requiresExplanation: Boolean,
    ) : AgeVerificationStatus

    data object PlayServicesOutdatedError : AgeVerificationStatus

    data object PlayStoreOutdatedError : AgeVerificationStatus
}
