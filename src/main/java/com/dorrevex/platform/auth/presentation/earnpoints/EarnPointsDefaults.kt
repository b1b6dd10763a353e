/*
 * Shared constants and sample campaigns for tests and previews; the samples differ only in id and
 * completion counts.
 */
package com.dorrevex.platform.auth.presentation.earnpoints

import androidx.compose.ui.unit.dp

internal object EarnPointsDefaults {

    val earnPointsScreenTestTag = "EarnPointsScreenTestTag"
    val completedIconSize = 24.dp

    /**
     * Max 1 and left 1, so isCompleted and hasMultipleCompletions are both false.
     */
    fun testOpenSingleCompletionCampaign(id: Int) = CampaignUiModel(
        id = id,
        title = "Earn a point for every print",
        rewardText = "Hi·Print - Earn up to 10 points per month",
        maxCompletions = 1,
        completionsLeft = 1
    )

    /**
     * Max 10 and left 1, so the campaign is open with hasMultipleCompletions true.
     */
    fun testOpenMultipleCompletionCampaign(id: Int) = CampaignUiModel(
        id = id,
        title = "Earn a point for every print",
        rewardText = "Hi·Print - Earn up to 10 points per month",
        maxCompletions = 10,
        completionsLeft = 1
    )

    /**
     * Left 0 makes isCompleted true, so the view model would place it among completed campaigns.
     */
    fun testCompletedCampaign(id: Int) = CampaignUiModel(
        id = id,
        title = "Earn a point for every print",
        rewardText = "Hi·Print - Earn up to 10 points per month",
        maxCompletions = 1,
        completionsLeft = 0
    )

}
