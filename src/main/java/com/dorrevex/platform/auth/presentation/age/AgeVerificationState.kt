/*
 * Lists every state the age verification UI can be in; being sealed, a when over it without else
 * must cover each case.
 */
package com.dorrevex.platform.auth.presentation.age

sealed interface AgeVerificationState {
    data object Loading : AgeVerificationState
    data object Unavailable : AgeVerificationState
    data object Unknown : AgeVerificationState
    /**
     * requiresExplanation is copied unchanged from the matching domain status by the view model's
     * mapper.
     */
    data class GenericError(val requiresExplanation: Boolean) : AgeVerificationState
    data class NetworkError(val requiresExplanation: Boolean) : AgeVerificationState
    data object PlayServicesOutdated : AgeVerificationState
    data object PlayStoreOutdated : AgeVerificationState
    data object NotVerified : AgeVerificationState
    data object Verified : AgeVerificationState
}
