package com.dorrevex.platform.auth.presentation.account

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme

internal object AccountProfileDefaults {

    val AvatarImageSize = 208.dp
    val AvatarImageBorderWidth = 1.dp
    val AvatarInnerShadowRadius = 8.dp
    val AvatarInnerShadowSpread = 10.dp
    val SignatureBlurRadius = 2.5.dp
    val SignatureShadowOffsetY = 0.5.dp
    val PointsToSpendImageSize = 24.dp
    /**
     * A plain count of lines, not a Dp like the neighbouring sizes.
     */
    val ProgressBarTotalLines = 61
    val ProgressBarHeight = 20.dp
    val ProgressBarLineWidth = 1.dp
    val RewardImageSize = 24.dp

    /**
     * Theme-backed values are composable getters rather than stored vals, because reading
     * SpectrumTheme.dimensions needs a composable context.
     */
    val AvatarImageShape: Shape
        @Composable get() = RoundedCornerShape(SpectrumTheme.dimensions.radii4xl)

    val LoyaltySectionSpacing: Dp
        @Composable get() = SpectrumTheme.dimensions.spaceSm

    val ProgressBarLinesEndSpacing: Dp
        @Composable get() = SpectrumTheme.dimensions.spaceMd

    /**
     * Fixed sample texts, independent of any actual Loyalty values.
     */
    val DisplayNamePlaceholder = "Display Name"
    val EmailPlaceholder = "test@mail.example"
    val CurrentTierPlaceholder = "Level 3"
    val PointsBalancePlaceholder = "30 points to spend"
    val PointsToNextLevelPlaceholder = "Earn 60 more points to level up. Learn how it works."
    val NextTierPlaceholder = "Lvl 4"

    /**
     * Each test tag equals its own name.
     */
    val ProfileImageLoadingTestTag = "ProfileImageLoadingTestTag"
    val CurrentTierTestTag = "CurrentTierTestTag"
    val ProgressBarLinesTestTag = "ProgressBarLinesTestTag"
    val PointsNeededTextTestTag = "PointsNeededTextTestTag"
    val NextTierTextTestTag = "NextTierTextTestTag"
}
