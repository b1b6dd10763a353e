/*
 * Display model for one campaign, deriving two flags from nullable completion counts.
 */
package com.dorrevex.platform.auth.presentation.earnpoints

data class CampaignUiModel(
    val id: Int,
    val title: String,
    val rewardText: String,
    val maxCompletions: Int?,
    val completionsLeft: Int?,
) {
    /**
     * Null completionsLeft means open; zero or below means completed.
     */
    val isCompleted: Boolean = completionsLeft != null && completionsLeft < 1
    val hasMultipleCompletions: Boolean = maxCompletions != null && maxCompletions > 1
}
