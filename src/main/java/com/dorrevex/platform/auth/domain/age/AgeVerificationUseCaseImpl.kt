/*
 * Resolves the user's age verification status from Play Age Signals and publishes it through a
 * StateFlow. Each invoke either sets Verified straight away when the feature is disabled, or
 * arranges a loading state, queries the age signals manager and maps the result or the failure
 * into a status. A delayed timeout flow on its own IO scope moves Unavailable to Loading only if
 * no status has been written within 1.5 seconds. previousStatus records each status reached, and
 * that decides whether error statuses ask for an explanation.
 */
package com.dorrevex.platform.auth.domain.age

import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.dorrevex.platform.logger.Logger
import com.dorrevex.platform.threading.CoroutineContextProvider
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.tasks.await

class AgeVerificationUseCaseImpl(
    private val ageVerificationConfigProvider: AgeVerificationConfigProvider,
    coroutineContextProvider: CoroutineContextProvider,
    private val logger: Logger,
) : AgeVerificationUseCase {

    companion object {
        /**
         * Answers arriving within this delay keep the status from passing through Loading, unless
         * forceRefresh is set.
         */
        private val LOADING_TIMEOUT_DELAY: Duration = 1.5.toDuration(DurationUnit.SECONDS)
    }

    /**
     * Kept so a second call can see a timer that is still pending instead of starting another one.
     */
    private var loadingJob: Job? = null
    private val _ageVerificationStatus: MutableStateFlow<AgeVerificationStatus> =
        MutableStateFlow(AgeVerificationStatus.Unavailable)

    override val ageVerificationStatus: StateFlow<AgeVerificationStatus> =
        _ageVerificationStatus.asStateFlow()

    /**
     * Timers run here rather than in the caller's coroutine, so invoke never waits out the delay,
     * and SupervisorJob keeps one failed timer from cancelling the scope.
     */
    private val timeoutFlowScope: CoroutineScope =
        CoroutineScope(coroutineContextProvider.io + SupervisorJob())
    private val loadingTimeout: Flow<Unit> = flow {
        delay(LOADING_TIMEOUT_DELAY)
        logger.d("[Age verification] time $LOADING_TIMEOUT_DELAY elapsed")
        // Only Unavailable becomes Loading; if a result such as NotVerified was already published,
        // the write does nothing.
        _ageVerificationStatus.compareAndSet(AgeVerificationStatus.Unavailable, AgeVerificationStatus.Loading)
    }

    /**
     * Grows by one on each enabled invoke that gets a result or a non-cancellation failure, and is
     * never cleared.
     */
    private val previousStatus: MutableList<AgeVerificationStatus> = mutableListOf()

    override suspend operator fun invoke(forceRefresh: Boolean) {
        if (!ageVerificationConfigProvider.isAgeVerificationEnabled) {
            _ageVerificationStatus.update { AgeVerificationStatus.Verified }
            return
        }
        logger.d("[Age verification] started")
        // True until some earlier call produced Unknown; after that, later network or generic
        // errors carry requiresExplanation = false.
        val requiresExplanation = previousStatus
            .contains(AgeVerificationStatus.Unknown)
            .not()
        // Reads the status before this check runs, so a user already Verified stays Verified
        // during a non-forced refresh, with no Loading shown.
        applyLoadingStrategy(_ageVerificationStatus.value, forceRefresh)
        ageVerificationConfigProvider.applyDebugStatus()
        val status = try {
            val ageSignalsRequest = AgeSignalsRequest.builder().build()
            val ageSignalsResult = ageVerificationConfigProvider.ageSignalsManager
                .checkAgeSignals(ageSignalsRequest)
                .await()
            logger.d("[Age verification] successful user status is: ${ageSignalsResult.userStatus()}")
            ageSignalsResult.toAgeVerificationStatus()
        } catch (e: CancellationException) {
            // Rethrown so a cancelled caller is not recorded as an error status.
            throw e
        } catch (e: Exception) {
            logger.e(e, "[Age verification] error")
            e.toAgeVerificationStatus(requiresExplanation)
        }
        previousStatus.add(status)
        _ageVerificationStatus.update { status }
    }

    private fun applyLoadingStrategy(status: AgeVerificationStatus, forceRefresh: Boolean) {
        when {
            // A forced refresh shows Loading at once and starts no timer.
            forceRefresh -> _ageVerificationStatus.update { AgeVerificationStatus.Loading }
            status == AgeVerificationStatus.Verified -> Unit
            loadingJob?.isActive == true -> Unit
            else -> loadingJob = loadingTimeout.launchIn(timeoutFlowScope)
        }
    }

    // Missing or 0 user status counts as verified, 4 as unknown
    private fun AgeSignalsResult.toAgeVerificationStatus(): AgeVerificationStatus =
        when (userStatus()) {
            null, 0 -> AgeVerificationStatus.Verified
            4 -> AgeVerificationStatus.Unknown
            else -> AgeVerificationStatus.NotVerified
        }

    // Listed error codes fall back to verified, -3 is reported as a network error
    private fun Exception.toAgeVerificationStatus(
        requiresExplanation: Boolean,
    ): AgeVerificationStatus = when ((this as? AgeSignalsException)?.errorCode) {
        -1,
        -9,
        -5,
        -6,
        -7,
        -4,
        -> AgeVerificationStatus.Verified

        -3 -> AgeVerificationStatus.NetworkError(
            requiresExplanation = requiresExplanation,
        )

        else -> AgeVerificationStatus.GenericError(requiresExplanation = requiresExplanation)
    }
}
