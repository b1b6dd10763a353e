/*
 * Lets a vertical scroll first slide the categories section away or back before the content below
 * scrolls. The offset is Compose state, so readers recompose when it changes, and it always stays
 * between -categoriesMaxHeight and 0.
 */
package com.dorrevex.printer.main.ui.templates

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import kotlin.math.abs

/**
 * Custom nested scroll connection for collapsing categories section
 */
internal class CollapsingNestedScrollConnection(
    val categoriesMaxHeight: Float,
) : NestedScrollConnection {

    var categoriesOffsetPx by mutableFloatStateOf(0f)
        private set

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        val previousOffset = categoriesOffsetPx
        val newOffset = categoriesOffsetPx + available.y

        categoriesOffsetPx = newOffset.coerceIn(-categoriesMaxHeight, 0f)

        // Reports only the part that was consumed. For example, with max 100, offset -90 and dy
        // -30, the offset clamps to -100, so -10 is consumed and -20 is left for the child.
        return Offset(x = 0f, y = categoriesOffsetPx - previousOffset)
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // Before a fling, snaps fully collapsed once more than half is hidden and fully open
        // otherwise, with no animation.
        categoriesOffsetPx = if (abs(categoriesOffsetPx) > categoriesMaxHeight * 0.5f) {
            -categoriesMaxHeight
        } else {
            0f
        }

        return super.onPreFling(available)
    }
}
