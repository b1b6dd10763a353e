/*
 * Fetches campaigns through the user repository and exposes each attempt's progress as a read-only
 * state flow that starts Unavailable.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.logger.Logger

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

internal class FetchCampaignsUseCaseImpl(
    private val userRepository: UserRepository,
    private val logger: Logger
) : FetchCampaignsUseCase {

    /**
     * Only this class writes the state, and callers get the read-only view below.
     */
    private val _fetchCampaignsResult = MutableStateFlow<FetchCampaignsResult>(FetchCampaignsResult.Unavailable)
    override val fetchCampaignsResult = _fetchCampaignsResult.asStateFlow()

    override suspend operator fun invoke() {
        try {
            _fetchCampaignsResult.value = FetchCampaignsResult.Loading
            val campaignsList = userRepository.fetchCampaigns()
            _fetchCampaignsResult.value = FetchCampaignsResult.Success(campaignsList)
        } catch (e: Exception) {
            logger.e(e)
            // Any exception ends as Failed with no list after being logged, and a new call starts
            // again from Loading.
            _fetchCampaignsResult.value = FetchCampaignsResult.Failed
        }
    }
}
