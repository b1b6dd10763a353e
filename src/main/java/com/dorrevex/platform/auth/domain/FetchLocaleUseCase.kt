/*
 * Contract for running a locale fetch and observing its current state.
 */
package com.dorrevex.platform.auth.domain

import kotlinx.coroutines.flow.StateFlow

interface FetchLocaleUseCase {
    suspend operator fun invoke()

    val fetchLocaleResult: StateFlow<FetchLocaleResult>
}
