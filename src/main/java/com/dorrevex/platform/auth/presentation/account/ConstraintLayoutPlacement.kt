package com.dorrevex.platform.auth.presentation.account

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.Measurer2

/**
 * Placement step of the progress bar section's constraint layout.
 *
 * Places the measured children through the layout measurer
 * when invoked by the layout system during the placement phase.
 */
@PublishedApi
internal class ConstraintLayoutPlacement(
    private val layoutMeasurer: Measurer2,
    private val measurables: List<Measurable>,
    private val placeables: MutableMap<Measurable, Placeable?>,
) : (Placeable.PlacementScope) -> Unit {
    /**
     * Called during the placement phase. layoutMeasurer places measurables using the placeables
     * map given to this instance.
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        layoutMeasurer.performLayout(scope, measurables, placeables)
    }
}
