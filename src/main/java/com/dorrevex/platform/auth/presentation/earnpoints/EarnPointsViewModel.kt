/*
 * Drives the earn-points screen from the campaign use case: init subscribes to the use case's
 * result flow, then starts the first fetch. Each result overwrites a private state that the public
 * StateFlow mirrors while observed. Non-empty successes become display models split into open and
 * completed lists, while failures and empty lists become Error.
 */
package com.dorrevex.platform.auth.presentation.earnpoints

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrevex.platform.auth.data.api.Campaign
import com.dorrevex.platform.auth.domain.FetchCampaignsResult
import com.dorrevex.platform.auth.domain.FetchCampaignsUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EarnPointsViewModel(
    private val fetchCampaignsUseCase: FetchCampaignsUseCase
) : ViewModel() {

    /**
     * Written only by updateStateByFetchCampaignsResult; it starts at Loading.
     */
    private val _state = MutableStateFlow<EarnPointsState>(EarnPointsState.Loading)

    /**
     * Upstream collection stops 5 seconds after the last collector leaves, and _state keeps its
     * value meanwhile.
     */
    val state: StateFlow<EarnPointsState> = _state
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = EarnPointsState.Loading
        )

    init {
        // Subscribes before the first fetch is launched; null results are skipped, leaving state
        // unchanged.
        fetchCampaignsUseCase.fetchCampaignsResult
            .onEach { fetchCampaignsResult ->
                fetchCampaignsResult?.updateStateByFetchCampaignsResult()
            }.launchIn(viewModelScope)
        onFetchCampaigns()
    }

    /**
     * Results come back through the result flow, not from this call; the returned Job lets callers
     * wait for or cancel the fetch.
     */
    fun onFetchCampaigns(): Job =
        viewModelScope.launch {
            fetchCampaignsUseCase()
        }

    private fun FetchCampaignsResult.updateStateByFetchCampaignsResult() {
        _state.update {
            when (this) {
                FetchCampaignsResult.Failed -> EarnPointsState.Error
                FetchCampaignsResult.Loading -> EarnPointsState.Loading
                is FetchCampaignsResult.Success ->
                    if (campaigns.isEmpty())
                        // An empty success is shown as an error, not as an empty list.
                        EarnPointsState.Error
                    else campaigns.toEarnPointsStateSuccess()

                // Unavailable is shown as Loading, not as Error.
                FetchCampaignsResult.Unavailable -> EarnPointsState.Loading
            }
        }
    }

    // partition puts completed campaigns first, open ones second.
    private fun List<Campaign>.toEarnPointsStateSuccess() =
            this.map { it.toCampaignUiModel() }
                .partition(CampaignUiModel::isCompleted)
                .run {
                    // Example: completionsLeft values 0, 2 and null give completed [first] and
                    // open [second, third], because a null count counts as open.
                    EarnPointsState.Success(
                        openCampaigns = second,
                        completedCampaigns = first
                    )
                }

    private fun Campaign.toCampaignUiModel() =
        CampaignUiModel(
            id = id,
            title = title,
            rewardText = rewardText,
            maxCompletions = maxCompletions,
            completionsLeft = completionsLeft
        )

    sealed interface EarnPointsState {
        data object Error : EarnPointsState
        data object Loading : EarnPointsState
        data class Success(
            val openCampaigns: List<CampaignUiModel>,
            val completedCampaigns: List<CampaignUiModel>
        ) : EarnPointsState
    }
}
