/*
 * Supplies preview tooling with one sample of each screen state, in order: Loading, Error, then a
 * populated Success.
 */
package com.dorrevex.platform.auth.presentation.earnpoints

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.dorrevex.platform.auth.presentation.earnpoints.EarnPointsViewModel.EarnPointsState

internal class EarnPointsPreviewParameterProvider :
    PreviewParameterProvider<EarnPointsState> {
    /**
     * The Success sample is built directly rather than through the view model, so its lists are
     * not partitioned by isCompleted. Ids 1 to 4 alternate single and multiple open campaigns and
     * ids 5 to 8 are completed, keeping ids unique across both lists.
     */
    override val values: Sequence<EarnPointsState> =
        sequenceOf(
            EarnPointsState.Loading,
            EarnPointsState.Error,
            EarnPointsState.Success(
                openCampaigns = listOf(
                    EarnPointsDefaults.testOpenSingleCompletionCampaign(1),
                    EarnPointsDefaults.testOpenMultipleCompletionCampaign(2),
                    EarnPointsDefaults.testOpenSingleCompletionCampaign(3),
                    EarnPointsDefaults.testOpenMultipleCompletionCampaign(4),
                ),
                completedCampaigns = listOf(
                    EarnPointsDefaults.testCompletedCampaign(5),
                    EarnPointsDefaults.testCompletedCampaign(6),
                    EarnPointsDefaults.testCompletedCampaign(7),
                    EarnPointsDefaults.testCompletedCampaign(8),
                )
            )
        )
}
