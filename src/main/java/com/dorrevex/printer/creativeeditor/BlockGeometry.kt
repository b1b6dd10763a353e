package com.dorrevex.printer.creativeeditor

/**
 * Immutable position and size of one content block on a page: x and y are its top-left corner.
 * Provides computed properties for its center coordinates.
 */
data class BlockGeometry(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
) {
    /**
     * Computed on every access; a block at (10, 20) of size 100 x 50 has its center at (60, 45).
     */
    val centerX: Float get() = x + width / 2f
    val centerY: Float get() = y + height / 2f
}
