/*
 * Works out where the 10:16 photo preview sits inside a view. The photo is fitted between
 * density-scaled margins, centred horizontally, and placed vertically by splitting the spare
 * height in the ratio of the top and bottom margins.
 */
package com.dorrevex.printer.main.preview

import android.graphics.Rect
import android.view.View
import kotlin.math.roundToInt

private const val DEFAULT_MARGIN = 15
private const val BOTTOM_MARGIN = 23

private const val HORIZONTAL_RATIO = 10f
private const val VERTICAL_RATIO = 16f

/**
 * Returns the rect in the view's own pixel coordinates. For example, at density 2 with 1080x1920
 * the margins are 30, 30, 30 and 46, so there are 1020x1844 pixels to work with. The photo becomes
 * 1020x1632, paddingTop is 288*30/76≈114, and the result is Rect(30, 114, 1050, 1746).
 */
fun View.calculatePreviewRect(originalWidth: Int, originalHeight: Int): Rect {
    val horizontalMargin = (DEFAULT_MARGIN * context.resources.displayMetrics.density).toInt()
    val verticalMargin = (DEFAULT_MARGIN * context.resources.displayMetrics.density).toInt()
    val topMargin = (DEFAULT_MARGIN * context.resources.displayMetrics.density).toInt()
    val bottomMargin = (BOTTOM_MARGIN * context.resources.displayMetrics.density).toInt()

    // The width loses two 15dp margins, one on each side.
    val margins = horizontalMargin + verticalMargin
    val availableWidth = originalWidth - margins
    val availableHeight = originalHeight - topMargin - bottomMargin

    // Fit a 10:16 photo into the available space
    var photoWidth = availableWidth
    var photoHeight = (photoWidth * VERTICAL_RATIO / HORIZONTAL_RATIO).roundToInt()
    // If the width-led height is too tall, the height is fixed instead and the width is derived
    // from it, so the 10:16 ratio is kept either way.
    if (photoHeight > availableHeight) {
        photoHeight = availableHeight
        photoWidth = (photoHeight * HORIZONTAL_RATIO / VERTICAL_RATIO).roundToInt()
    }

    val paddingLeft = (originalWidth - photoWidth) / 2

    // Split the remaining vertical space in proportion to the top and bottom margins
    val containerMargin = topMargin + bottomMargin
    // The top gets topMargin/(topMargin+bottomMargin) of the spare height, which is 15/38 at any
    // density.
    val paddingTop =
            (originalHeight - photoHeight) * (topMargin.toFloat() / containerMargin)

    return Rect(paddingLeft, paddingTop.roundToInt(), paddingLeft + photoWidth, photoHeight + paddingTop.roundToInt())

}
