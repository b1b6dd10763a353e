/*
 * Groups the account profile's layout constants, placeholder strings and test tags. Plain dp and
 * count values are set once when the object is initialised. The shape and spacing values are
 * @Composable getters that read SpectrumTheme dimensions, so they can only be read during
 * composition and follow the active theme.
 */
package com.dorrevex.platform.auth.presentation.account

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme

internal object AccountProfileDefaults {

    val avatarImageSize = 208.dp
    val avatarImageBorderWidth = 1.dp
    val avatarInnerShadowRadius = 8.dp
    val avatarInnerShadowSpread = 10.dp
    val signatureBlurRadius = 2.5.dp
    val signatureShadowOffsetY = 0.5.dp
    val pointsToSpendImageSize = 24.dp
    /**
     * This is a count of lines, not a size; the other progress-bar values give each line's width
     * and the bar's height.
     */
    val progressBarTotalLines = 61
    val progressBarHeight = 20.dp
    val progressBarLineWidth = 1.dp
    val rewardImageSize = 24.dp

    val avatarImageShape: Shape
        @Composable get() = RoundedCornerShape(SpectrumTheme.dimensions.radii4xl)

    val loyaltySectionSpacing: Dp
        @Composable get() = SpectrumTheme.dimensions.spaceSm

    val progressBarLinesEndSpacing: Dp
        @Composable get() = SpectrumTheme.dimensions.spaceMd

    val displayNamePlaceholder = "Display Name"
    val emailPlaceholder = "test@mail.example"
    val currentTierPlaceholder = "Level 3"
    val pointsBalancePlaceholder = "30 points to spend"
    val pointsToNextLevelPlaceholder = "Earn 60 more points to level up. Learn how it works."
    val nextTierPlaceholder = "Lvl 4"

    /**
     * These tags are internal to this module, unlike the public ones in AccountDefaults.
     */
    val profileImageLoadingTestTag = "ProfileImageLoadingTestTag"
    val currentTierTestTag = "CurrentTierTestTag"
    val progressBarLinesTestTag = "ProgressBarLinesTestTag"
    val pointsNeededTextTestTag = "PointsNeededTextTestTag"
    val nextTierTextTestTag = "NextTierTextTestTag"
}
