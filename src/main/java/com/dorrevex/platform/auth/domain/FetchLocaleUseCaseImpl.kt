/*
 * Triggers a locale fetch through the locale repository and publishes its progress as a state flow
 * that starts at Unavailable.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.logger.Logger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class FetchLocaleUseCaseImpl(
    private val localeRepository: LocaleRepository,
    private val logger: Logger
) : FetchLocaleUseCase {

    private val _fetchLocaleResult = MutableStateFlow<FetchLocaleResult>(FetchLocaleResult.Unavailable)
    override val fetchLocaleResult = _fetchLocaleResult.asStateFlow()

    override suspend operator fun invoke() {
        try {
            _fetchLocaleResult.value = FetchLocaleResult.Loading
            localeRepository.fetchLocale()
            // Success is reached only if fetchLocale returns without throwing, and whatever it
            // returns is not kept.
            _fetchLocaleResult.value = FetchLocaleResult.Success
        } catch (e: Exception) {
            logger.e(e)
            // The exception is logged first because the Failed state holds no cause.
            _fetchLocaleResult.value = FetchLocaleResult.Failed
        }
    }
}
