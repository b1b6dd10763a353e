/*
 * Describes one print animation step: a base image, an optional new image and an overlay image
 * with their alphas, a delay and a repeat count.
 */
package com.dorrevex.printer.logic.main.animation

import com.dorrevex.printer.logic.main.data.ImageData

data class PrintAnimationData(
    val baseImage: ImageData,
    val newImage: ImageData?,
    val overlayImage: ImageData,
    val baseAlpha: Float = 1F,
    val newImageAlpha: Float = 1F,
    val overlayAlpha: Float = 1F,
    val animationDelay: Long = ANIMATION_DELAY,
    val repeat: Int = 0
)
