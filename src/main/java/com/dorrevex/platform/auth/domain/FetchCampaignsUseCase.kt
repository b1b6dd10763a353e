/*
 * Starts a campaign fetch on invoke and exposes its outcome as a nullable state flow.
 */
package com.dorrevex.platform.auth.domain

import kotlinx.coroutines.flow.StateFlow

interface FetchCampaignsUseCase {
    val fetchCampaignsResult: StateFlow<FetchCampaignsResult?>

    suspend operator fun invoke()
}
