/*
 * Pairs the age-verification switch with an AgeSignalsManager. Release builds a real manager from
 * a Context; Debug wraps a FakeAgeSignalsManager and scripts its replies. applyDebugStatus sets
 * the fake's next answer, so it has to run before the manager is queried; in Release it does
 * nothing.
 */
package com.dorrevex.platform.auth.domain.age

import android.content.Context
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager

sealed class AgeVerificationConfigProvider(
    val isAgeVerificationEnabled: Boolean,
    val ageSignalsManager: AgeSignalsManager,
) {
    internal abstract fun applyDebugStatus()

    class Release(
        isAgeVerificationEnabled: Boolean,
        context: Context,
    ) : AgeVerificationConfigProvider(
            isAgeVerificationEnabled,
            ageSignalsManager = AgeSignalsManagerFactory.create(context),
        ) {
        override fun applyDebugStatus() {}
    }

    class Debug(
        isAgeVerificationEnabled: Boolean,
        private val fakeAgeSignalsManager: FakeAgeSignalsManager = FakeAgeSignalsManager(),
        verificationStatuses: List<Int>,
    ) : AgeVerificationConfigProvider(isAgeVerificationEnabled, ageSignalsManager = fakeAgeSignalsManager) {
        /**
         * Mutable copy of the statuses, consumed front to back, one entry per applyDebugStatus
         * call.
         */
        private val debugStatus = verificationStatuses.toMutableList()
        /**
         * Captured at construction so it is still available after the queue runs empty; it is null
         * only when the list was empty.
         */
        private val lastStatus = verificationStatuses.lastOrNull()

        override fun applyDebugStatus() {
            // Once the queued statuses are used up, the last one is repeated; negative values are error codes.
            val status = debugStatus.removeFirstOrNull() ?: lastStatus
            // For statuses [0, -2], the first call queues a result with status 0, the second an
            // exception with -2, and every later call -2 again. An empty list gives a null status,
            // which falls through to a result built with null.
            if (status != null && status < 0) {
                fakeAgeSignalsManager.setNextAgeSignalsException(AgeSignalsException(status))
            } else {
                fakeAgeSignalsManager.setNextAgeSignalsResult(
                    AgeSignalsResult
                        .builder()
                        .setUserStatus(status)
                        .build(),
                )
            }
        }
    }
}
