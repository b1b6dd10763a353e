package com.dorrevex.platform.threading

import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits everytime a [period] of time passes.
 *
 * @param period A [Duration] periods between ticks.
 * @param initialDelay A [Duration] with the initial period before the first tick.
 * @return A flow of empty values.
 */
public fun tickerFlow(
    period: Duration,
    initialDelay: Duration = Duration.ZERO,
): Flow<Unit> {
    // First tick comes after initialDelay, at once when it is zero. It never completes; it stops
    // only when cancelled.
    return flow {
        delay(initialDelay)
        emit(Unit)
        while (true) {
            // The period starts after the collector finishes handling a tick, so slow collectors
            // widen the spacing.
            delay(period)
            emit(Unit)
        }
    }
}
