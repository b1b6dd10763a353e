package com.dorrevex.printer.main.ui.preview

import android.graphics.Rect
import android.view.View
import kotlin.math.roundToInt

/**
 * Margin kept around the preview image on every side. <br/>
 * Measured in dp (for further convert to px).
 */
const val DEFAULT_MARGIN = 2

/**
 * Calculates the largest rect inside the given area (minus [DEFAULT_MARGIN] on every side)
 * whose aspect ratio matches [printerHorizontalRatio] to [printerVerticalRatio].
 *
 * The resulting rect is centered horizontally and placed vertically according to the
 * ratio of the top and bottom margins.
 */
fun View.calculatePreviewRect(
    originalWidth: Int,
    originalHeight: Int,
    printerHorizontalRatio: Float,
    printerVerticalRatio: Float
): Rect {

    val margin = DEFAULT_MARGIN

    val leftMarginPixel =
        (margin * context.resources.displayMetrics.density).toInt()

    val rightMarginPixel =
        (margin * context.resources.displayMetrics.density).toInt()

    val topMarginPixel =
        (margin * context.resources.displayMetrics.density).toInt()

    val bottomMarginPixel =
        (margin * context.resources.displayMetrics.density).toInt()

    // All four margins are the same: DEFAULT_MARGIN dp times display density, truncated to whole
    // pixels.
    var printImageWidth = originalWidth - leftMarginPixel - rightMarginPixel
    var printImageHeight = originalHeight - topMarginPixel - bottomMarginPixel

    // Fit by width first, and fit by height if that overflows. Example: density 2 gives 4 px
    // margins. A 1000x1000 area at ratio 2:3 is 992 wide, target height 1488 > 992, so width
    // becomes 661.
    val targetHeight = (printImageWidth * printerVerticalRatio / printerHorizontalRatio).roundToInt()

    if (targetHeight > printImageHeight) {
        printImageWidth =
            (printImageHeight * printerHorizontalRatio / printerVerticalRatio).roundToInt()
    } else {
        printImageHeight = targetHeight
    }

    // Continuing the example: left 169, top 4, giving Rect(169, 4, 830, 996).
    val leftOffset = (originalWidth - printImageWidth) / 2

    val topOffset =
        (topMarginPixel.toFloat() / (topMarginPixel + bottomMarginPixel) *
                (originalHeight - printImageHeight)).roundToInt()

    return Rect(
        leftOffset,
        topOffset,
        leftOffset + printImageWidth,
        topOffset + printImageHeight
    )
}

/**
 * The same rect, for callers that pass the view first.
 */
@JvmName("calculatePreviewRectOf")
fun calculatePreviewRect(
    view: View,
    originalWidth: Int,
    originalHeight: Int,
    printerHorizontalRatio: Float,
    printerVerticalRatio: Float
) = view.calculatePreviewRect(originalWidth, originalHeight, printerHorizontalRatio, printerVerticalRatio)
