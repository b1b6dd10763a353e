/*
 * Pairs an animation's progress with its animation data, which may be null.
 */
package com.dorrevex.printer.logic.main.animation

data class PrintAnimationStatus(
    val animationData: PrintAnimationData?,
    val progress: PrintAnimationProgress
)
