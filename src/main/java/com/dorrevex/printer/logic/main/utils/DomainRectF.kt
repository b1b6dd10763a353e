/*
 * Float rectangle whose width, height and centre point are each computed once, on first use;
 * transpose swaps its axes.
 */
package com.dorrevex.printer.logic.main.utils

data class DomainRectF(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    val width: Float by lazy { right - left }
    val height: Float by lazy { bottom - top }
    val zoomPoint: DomainPointF by lazy { DomainPointF((right + left) /2, (top + bottom) / 2) }

    /**
     * Swaps the x and y edges, so (0, 0.2, 1, 0.8) becomes (0.2, 0, 0.8, 1).
     */
    fun transpose(): DomainRectF {
        return DomainRectF(this.top, this.left, this.bottom, this.right)
    }
}
