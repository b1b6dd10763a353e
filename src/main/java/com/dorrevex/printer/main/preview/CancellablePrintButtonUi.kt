/*
 * Animates a CircleView's angle linearly from a starting angle up to a full 360 degrees, redrawing
 * on each frame, and returns the running animator so the caller can cancel it.
 */
package com.dorrevex.printer.main.preview

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import com.dorrevex.printer.widgets.CircleView

const val INITIAL_ANIMATION_DURATION = 20L * 1000
private const val CIRCLE_DRAW_RANGE = 360F

fun CircleView.startPrinterButtonCancelAnimation(
    initialAngle: Float = 0f,
    animationDuration: Long = INITIAL_ANIMATION_DURATION
): Animator {
    val from = initialAngle
    val anim = ValueAnimator.ofFloat(from, CIRCLE_DRAW_RANGE)
    // The duration is not scaled by the starting angle, so resuming at 180 with the default still
    // takes the full 20 seconds for half a circle.
    anim.duration = animationDuration
    anim.interpolator = LinearInterpolator()
    anim.addUpdateListener { valueAnimator ->
        val params = layoutParams as ViewGroup.LayoutParams
        angle = (valueAnimator.animatedValue as Float)
        layoutParams = params
        invalidate()
    }
    anim.start()
    return anim
}
