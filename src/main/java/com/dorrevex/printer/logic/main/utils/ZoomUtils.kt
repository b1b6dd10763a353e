/*
 * Mirrors a preview image's normalized zoom rect to suit its orientation, using the whole unit
 * rect when there is no zoom data.
 */
package com.dorrevex.printer.logic.main.utils

import com.dorrevex.printer.logic.main.preview.PreviewImage

const val MIN_ROTATION_TO_FIX = 180

fun PreviewImage.getRotatedZoomRect(): DomainRectF {
    // Landscape images below 180 flip vertically, so top 0.1 and bottom 0.4 become 0.6 and 0.9; an
    // orientation of 180 or more flips horizontally instead.
    val isFlipVertical = orientation < MIN_ROTATION_TO_FIX && width > height
    val isFlipHorizontal = orientation >= MIN_ROTATION_TO_FIX

    val rect = zoomData?.rect ?: DomainRectF(0f, 0f, 1f, 1f)

    val (top, bottom) = if (isFlipVertical) {
        1f - rect.bottom to 1f - rect.top
    } else {
        rect.top to rect.bottom
    }

    val (left, right) = if (isFlipHorizontal) {
        1f - rect.right to 1f - rect.left
    } else {
        rect.left to rect.right
    }

    return DomainRectF(left, top, right, bottom)
}
