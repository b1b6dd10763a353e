package com.dorrevex.platform.auth.presentation.account

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Content composable for the Progress Bar Section.
 * This component must be invoked within a [ConstraintLayout] scope.
 *
 * It arranges the following elements:
 * - Progress Bar Lines (start-aligned, fills available width)
 * - Rewards Icon (end-aligned, top-aligned)
 * - Points Needed Text (start-aligned, below rewards icon)
 * - Next Tier Text (below rewards icon, optional)
 *
 * The layout coordinates width constraints so that the progress lines never collide
 * with the icon.
 */
@Composable
private fun ConstraintLayoutScope.ProgressBarSectionContent(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    startSet: MutableState<RawConstraintSet?>,
    endSet: MutableState<RawConstraintSet?>,
    pointsEarned: Int?,
    pointsNeeded: Int?,
    currentTierPoints: Int?,
    isLoading: Boolean,
    onHowPointsWorkClick: () -> Unit,
    shouldShowNextTier: Boolean,
    nextTierIndex: Int?,
) {
    // Only the write matters, since Unit carries no data. It marks that this content composed
    // again for whoever reads contentTracker.
    contentTracker.value = Unit
    // Only an Unknown source is switched to Content, so a source that has already been set is left
    // as it is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Every ref and constraint below belongs to scope. The reset inside clears the previous pass,
    // so each composition rebuilds the full set rather than stacking constraints.
    with(scope) {
        // Remove all constraints before applying new ones
        reset()

        /*
         * Define refs for composables inside this section.
         *
         * - progressBarLines : Ref
         * - rewardsIcon      : Ref
         * - pointsNeededText : Ref
         * - nextTierText     : Ref
         * */
        val (
            progressBarLines, // Ref for the progress bar lines composable
            rewardsIcon, // Ref for the rewards icon composable
            pointsNeededText, // Ref for the points needed text composable
            nextTierText, // Ref for the next tier text composable
        ) = createRefs()

        // Calculate margins and constraints
        val progressBarLinesEndSpacing = AccountProfileDefaults.progressBarLinesEndSpacing
        // Used only for the vertical gap between the bottom of the icon and the points-needed
        // text.
        val loyaltySectionSpacing = AccountProfileDefaults.loyaltySectionSpacing

        // The lines refer to rewardsIcon before it is declared. That works because all refs come
        // from createRefs up front.
        ProgressBarLines(
            modifier =
                Modifier.constrainAs(progressBarLines) {
                    // Align progress bar lines to start edge of parent
                    start.linkTo(parent.start)

                    // End at the start of the rewards icon with configurable spacing
                    end.linkTo(
                        anchor = rewardsIcon.start,
                        margin = progressBarLinesEndSpacing,
                    )

                    // Vertical center alignment: align to vertical center of rewards icon
                    top.linkTo(rewardsIcon.top)
                    // Linking both the top and the bottom to the icon centres the lines on it, so
                    // the icon sets the height of this row.
                    bottom.linkTo(rewardsIcon.bottom)

                    // Make it fill the available width between the start and end constraints
                    width = Dimension.fillToConstraints
                },
            pointsEarned = pointsEarned,
            pointsNeeded = pointsNeeded,
            currentTierPoints = currentTierPoints,
            isLoading = isLoading,
        )

        // Pinned to the top end corner, this icon is the anchor every other child is placed
        // against.
        ProgressBarRewardIcon(
            modifier =
                Modifier.constrainAs(rewardsIcon) {
                    // Align the icon to the end edge of parent
                    end.linkTo(parent.end)

                    // Align the icon to the top edge of parent
                    top.linkTo(parent.top)
                },
            isLoading = isLoading,
        )

        // Uses the same end margin as the lines, so the right edge of this text lines up with
        // theirs.
        PointsNeededText(
            modifier =
                Modifier.constrainAs(pointsNeededText) {
                    // Align to start edge of parent
                    start.linkTo(parent.start)

                    // End+width constraints: from start of rewards icon with configurable spacing
                    end.linkTo(
                        anchor = rewardsIcon.start,
                        margin = progressBarLinesEndSpacing,
                    )
                    // Anchored below the icon rather than the lines, because the lines only span
                    // the icon's height.
                    top.linkTo(
                        anchor = rewardsIcon.bottom,
                        margin = loyaltySectionSpacing,
                    )
                    // The text fills the width up to the icon column, so it never runs under
                    // nextTierText.
                    width = Dimension.fillToConstraints
                },
            pointsNeeded = pointsNeeded,
            isLoading = isLoading,
            onHowPointsWorkClick = onHowPointsWorkClick,
        )

        // Kept inside the icon's horizontal span and level with the points text, so it sits in the
        // icon column beside that text.
        NextTierText(
            modifier =
                Modifier.constrainAs(nextTierText) {
                    // Align to start edge of rewards icon
                    start.linkTo(rewardsIcon.start)

                    // End edge following the end of rewards icon
                    end.linkTo(rewardsIcon.end)

                    // Vertical alignment: at the top of points needed text
                    top.linkTo(pointsNeededText.top)
                },
            shouldShowNextTier = shouldShowNextTier,
            nextTierIndex = nextTierIndex,
            isLoading = isLoading,
        )

        // Runs after the composition is applied. The clone snapshots this pass, so a later reset
        // cannot change a set that has already been sent.
        SideEffect {
            // Create a new RawConstraintSet from cloned container state
            val constrainSet = RawConstraintSet(containerObject.clone())

            // The first snapshot seeds both sets. Later snapshots go through trySend, which can
            // drop a snapshot without suspending if the channel refuses it.
            if (startSet.value == null || endSet.value == null) {
                // First constraint observed
                startSet.value = constrainSet
                // Start and end point to the same snapshot, so there is no difference between them
                // yet.
                endSet.value = startSet.value
            } else {
                // Subsequent constraints — only push updates
                channel.trySend(constrainSet)
            }
        }
    }
}
