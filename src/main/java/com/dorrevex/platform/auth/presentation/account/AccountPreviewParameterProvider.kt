/*
 * Supplies Compose previews with one account state per case: one loading state, three success
 * states built from a sample user, and one error state. The success states differ only in the
 * loyalty numbers passed to createUser, which fills in fixed identity and profile fields and
 * passes the rest into Loyalty.
 */
package com.dorrevex.platform.auth.presentation.account

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.dorrevex.platform.auth.domain.Loyalty
import com.dorrevex.platform.auth.domain.User
import com.dorrevex.platform.auth.domain.UserProfile

internal class AccountPreviewParameterProvider :
    PreviewParameterProvider<AccountViewModel.AccountState> {
    override val values: Sequence<AccountViewModel.AccountState> = sequenceOf(
        AccountViewModel.AccountState.Loading(false),
        AccountViewModel.AccountState.Success(
            createUser(),
            false,
            false,
        ),
        AccountViewModel.AccountState.Success(
            createUser(
                pointsBalance = 0,
                pointsEarned = 0,
                pointsNeeded = null,
                currentTierIndex = 0,
                currentTierPoints = 0,
                nextTierIndex = 1,
                isLastTier = false,
            ),
            false,
            false,
        ),
        AccountViewModel.AccountState.Success(
            createUser(currentTierIndex = 4, nextTierIndex = 5, isLastTier = true),
            false,
            false,
        ),
        AccountViewModel.AccountState.Error(false),
    )

    /**
     * The defaults describe a user partway through tier 2 with 200 tier points, moving to tier 3.
     * Each caller overrides only the fields its case needs.
     */
    private fun createUser(
        pointsBalance: Int = 400,
        pointsEarned: Int = 500,
        pointsNeeded: Int? = 500,
        currentTierIndex: Int = 2,
        currentTierPoints: Int = 200,
        nextTierIndex: Int = 3,
        isLastTier: Boolean = false,
    ): User = User(
        id = "user-id",
        email = "test@mail.example",
        profile = UserProfile(
            "Test User",
            "",
            null,
            Loyalty(
                pointsBalance = pointsBalance,
                pointsEarned = pointsEarned,
                pointsNeeded = pointsNeeded,
                currentTierIndex = currentTierIndex,
                currentTierPoints = currentTierPoints,
                nextTierIndex = nextTierIndex,
                isLastTier = isLastTier,
            ),
        ),
    )
}
