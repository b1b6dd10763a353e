/*
 * Downsample strategy that shrinks images so the short side stays at least 640 px and the long
 * side at least 1024 px, or the requested sizes if those are larger, and never enlarges them.
 */
package com.dorrevex.printer.util

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import kotlin.math.max

class MyCenterOutside : DownsampleStrategy() {
    override fun getScaleFactor(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int): Float {
        val minWidth = minOf(sourceWidth, sourceHeight)
        val maxHeight = maxOf(sourceWidth, sourceHeight)

        // A 3000x4000 source requested at 500x500 gives max(0.213, 0.256) = 0.256, which is about
        // 768x1024.
        return minOf(
                1f,
                max(
                        maxOf(640, requestedWidth).toFloat() / minWidth,
                        maxOf(1024, requestedHeight).toFloat() / maxHeight
                )
        )
    }

    override fun getSampleSizeRounding(sourceWidth: Int, sourceHeight: Int, requestedWidth: Int, requestedHeight: Int) = SampleSizeRounding.QUALITY
}
