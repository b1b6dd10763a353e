package com.dorrevex.printer.creativeeditor

/**
 * Immutable data class representing page dimensions.
 * Provides computed properties for center coordinates and rotation.
 */
data class PageDimensions(
    val width: Float,
    val height: Float,
) {
    /**
     * Computed on every access, so the centers always follow width and height; a 200 x 100 page
     * has its center at (100, 50).
     */
    val centerX: Float get() = width / 2f
    val centerY: Float get() = height / 2f

    /**
     * Returns rotated dimensions (swapped width/height).
     */
    val rotated: PageDimensions
        get() = PageDimensions(
            width = height,
            height = width,
        )
}
