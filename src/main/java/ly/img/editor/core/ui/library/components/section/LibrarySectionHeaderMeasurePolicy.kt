package ly.img.editor.core.ui.library.components.section

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

private const val ActionSizeFactor = 0.25f

/**
 * Adaptive measurement policy for a single-row section header.
 *
 * The first item is a start aligned text item, the other items are packed
 * against the end of the available space.
 *
 * **1. Natural-fit allocation (preferred):** every item gets its intrinsic width.
 *
 * **2. Proportional fallback:** when the row can't fit, buttons are capped at 25 % of the
 * available width to prevent a single action from starving the text. Space left over after
 * the text is given back to the capped buttons, in proportion to how much each was cut.
 */
internal object LibrarySectionHeaderMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Requires at least one measurable; an empty list throws here.
        val text = measurables[0]
        val buttons = measurables.drop(1)

        val textWidth = text.maxIntrinsicWidth(constraints.maxHeight)
        val buttonWidths = buttons.map { it.maxIntrinsicWidth(constraints.maxHeight) }
        val totalButtonWidth = buttonWidths.sum()

        // Allocate widths, run the 25 % proportional fallback if needed.
        val (allocatedTextWidth, allocatedButtonWidths) =
            if (textWidth + totalButtonWidth <= constraints.maxWidth) {
                textWidth to buttonWidths
            } else {
                // With maxWidth 400, the cap is 100, so buttons of 60 and 300 become 60 and 100.
                val cap = (constraints.maxWidth * ActionSizeFactor).toInt()
                val cappedButtonWidths = buttonWidths.map { it.coerceAtMost(cap) }
                val totalButtonWidthCapped = cappedButtonWidths.sum()
                // The text gets whatever the capped buttons leave, never below zero.
                val allocatedTextWidth = textWidth
                    .coerceAtMost(constraints.maxWidth - totalButtonWidthCapped)
                    .coerceAtLeast(0)
                // This is positive only when the text is narrower than that leftover; otherwise
                // the capped widths stand.
                val remainingSpace = constraints.maxWidth - allocatedTextWidth - totalButtonWidthCapped

                val allocatedButtonWidths = if (remainingSpace > 0) {
                    val overflows = cappedButtonWidths.mapIndexed { i, w -> buttonWidths[i] - w }
                    val positiveSums = overflows.map { it.coerceAtLeast(0) }
                    val totalPositiveSums = positiveSums.sum()

                    if (totalPositiveSums > 0) {
                        cappedButtonWidths.mapIndexed { i, w ->
                            val share = positiveSums[i]
                            if (share > 0) {
                                // The space goes back in proportion to each cut. Each share is
                                // truncated and limited to its cut, so no button grows past its
                                // intrinsic width and the row can end a pixel or two short.
                                // Example: maxWidth 400, text 100, buttons 60 and 300 are capped
                                // to 60 and 100, leaving 140. All of it goes to the second button,
                                // which becomes 240.
                                w + (remainingSpace * (share / totalPositiveSums.toFloat())).toInt()
                                    .coerceAtMost(share)
                            } else {
                                w
                            }
                        }
                    } else {
                        cappedButtonWidths
                    }
                } else {
                    cappedButtonWidths
                }

                allocatedTextWidth to allocatedButtonWidths
            }

        // minWidth is reset to zero so a fixed-width parent cannot stretch an item past its
        // allocated width.
        val textPlaceable =
            text.measure(constraints.copy(minWidth = 0, maxWidth = allocatedTextWidth))

        val buttonPlaceables =
            buttons.mapIndexed { i, m ->
                m.measure(constraints.copy(minWidth = 0, maxWidth = allocatedButtonWidths[i]))
            }

        // Row height is the tallest item; with no buttons it is the text height.
        val height = maxOf(textPlaceable.height, buttonPlaceables.maxOfOrNull { it.height } ?: 0)
        // The layout always takes the full maxWidth, which is the edge the placement packs buttons
        // against.
        return layout(
            width = constraints.maxWidth,
            height = height,
            placementBlock = LibrarySectionHeaderPlacement(
                textPlaceable = textPlaceable,
                height = height,
                constraints = constraints,
                buttonPlaceables = buttonPlaceables,
            ),
        )
    }
}
