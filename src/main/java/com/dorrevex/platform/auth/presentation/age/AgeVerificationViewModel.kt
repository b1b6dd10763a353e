/*
 * Turns the use case's status stream into UI states and starts checks through that same use case.
 * Each check is a coroutine in viewModelScope that calls the use case with a forceRefresh flag,
 * and its result arrives only through the status flow. Construction starts one check without a
 * forced refresh. User retries force a refresh. An automatic retry is armed by a flag and runs at
 * most once per arming.
 */
package com.dorrevex.platform.auth.presentation.age

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrevex.platform.auth.domain.age.AgeVerificationStatus
import com.dorrevex.platform.auth.domain.age.AgeVerificationUseCase

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AgeVerificationViewModel(
    private val ageVerificationUseCase: AgeVerificationUseCase,
) : ViewModel() {

    /**
     * A null status counts as Unavailable, which is also the value before the first emission;
     * upstream stays collected for five seconds after the last subscriber leaves.
     */
    val state: StateFlow<AgeVerificationState> = ageVerificationUseCase.ageVerificationStatus
        .map {
            mapAgeVerificationStatus(it ?: AgeVerificationStatus.Unavailable)
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000L),
            AgeVerificationState.Unavailable
        )

    /**
     * Set from outside and cleared by getAndSet when a retry is attempted, so two racing calls
     * cannot both retry.
     */
    private val pendingAutoRetryAgeRequirements = AtomicBoolean(false)

    init {
        verifyAge(false)
    }

    /**
     * The when has no else, so it compiles only while it covers every domain status; a new domain
     * case must be mapped here.
     */
    internal fun mapAgeVerificationStatus(ageVerificationStatus: AgeVerificationStatus): AgeVerificationState {
        return when (ageVerificationStatus) {
            AgeVerificationStatus.Unavailable -> AgeVerificationState.Unavailable
            AgeVerificationStatus.Loading -> AgeVerificationState.Loading
            is AgeVerificationStatus.GenericError -> AgeVerificationState.GenericError(ageVerificationStatus.requiresExplanation)
            is AgeVerificationStatus.NetworkError -> AgeVerificationState.NetworkError(ageVerificationStatus.requiresExplanation)
            AgeVerificationStatus.NotVerified -> AgeVerificationState.NotVerified
            AgeVerificationStatus.PlayServicesOutdatedError -> AgeVerificationState.PlayServicesOutdated
            AgeVerificationStatus.PlayStoreOutdatedError -> AgeVerificationState.PlayStoreOutdated
            AgeVerificationStatus.Unknown -> AgeVerificationState.Unknown
            AgeVerificationStatus.Verified -> AgeVerificationState.Verified
        }
    }

    // Retries once, only if a retry was requested and the state is still unknown.
    fun verifyAutoRetryAgeRequirements() {
        if (pendingAutoRetryAgeRequirements.getAndSet(false) && state.value is AgeVerificationState.Unknown) {
            verifyAge(false)
        }
    }

    fun setPendingAutoRetryAgeRequirements(pending: Boolean) {
        pendingAutoRetryAgeRequirements.set(pending)
    }

    /**
     * The returned Job tracks only the use case call; the resulting state still comes through
     * state.
     */
    fun verifyAgeRequirements(): Job = verifyAge(true)

    private fun verifyAge(forceRefresh: Boolean): Job = viewModelScope.launch {
        ageVerificationUseCase(forceRefresh)
    }

}
