/*
 * Outcomes of a campaign fetch: loading, unavailable, failed, or success carrying the campaign
 * list.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.data.api.Campaign

sealed interface FetchCampaignsResult {
    data object Loading : FetchCampaignsResult

    data object Unavailable : FetchCampaignsResult

    data class Success(
        val campaigns: List<Campaign>,
    ) : FetchCampaignsResult

    data object Failed : FetchCampaignsResult
}
