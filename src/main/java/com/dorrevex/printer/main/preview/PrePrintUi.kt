/*
 * Drives a pre-print preview overlay that fades in, then slowly cross-fades a sharp preview into a
 * blurred one while the blurred layer itself fades out, leaving a faint base image aligned to the
 * paper's printable area. show resets the alphas, loads three bitmaps from the cache and starts a
 * 200 ms fade-in; the long core animation begins only when that fade-in finishes without being
 * cancelled. Every running animator is tracked in one list so show and hide can cancel them all.
 * updateAnimation restarts the core animation at its current progress with a new duration.
 */
package com.dorrevex.printer.main.preview

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.animation.addListener
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.main.utils.BitmapCache
import com.dorrevex.printer.util.isDarkModeEnabled
import splitties.resources.color
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent

class PrePrintUi(override val ctx: Context, private val bitmapCache: BitmapCache) : PreprintUiContract {

    private val animators = mutableListOf<Animator>()
    private val blurImageView = imageView { scaleType = ImageView.ScaleType.CENTER; alpha = 0f }
    private val displayImageView = imageView { scaleType = ImageView.ScaleType.CENTER }
    private val baseImageView = imageView { scaleType = ImageView.ScaleType.CENTER; alpha = 0.2f }
    /**
     * blurContainer stacks the sharp preview over the blurred image; fading the whole container
     * reveals the base image beneath it at 0.2 alpha.
     */
    internal val blurContainer: FrameLayout = frameLayout {
        addView(blurImageView, lParams(matchParent, matchParent))
        addView(displayImageView, lParams(matchParent, matchParent))
    }
    private val baseContainer: FrameLayout = frameLayout {
        addView(baseImageView, lParams(matchParent, matchParent))
        addView(blurContainer, lParams(matchParent, matchParent))
    }
    private val paperView = PaperViewImpl(ctx).apply {
        // Keep the image area aligned with the paper's printable rect
        onLayout = { size, rect ->
            baseContainer.setPadding(rect.left, rect.top, size.width - rect.right, size.height - rect.bottom)
        }
    }
    /**
     * Full-screen themed backdrop, hidden until shown; isClickable lets it consume taps so they do
     * not reach the views beneath it.
     */
    private val animationContainer: FrameLayout = frameLayout {
        val backgroundColor = if (ctx.isDarkModeEnabled) R.color.cod_grey else R.color.white
        setBackgroundColor(context.color(backgroundColor))
        addView(paperView, lParams(matchParent, matchParent))
        addView(baseContainer, lParams(matchParent, matchParent))
        visibility = View.GONE
        isClickable = true
    }

    override val root: View = animationContainer
    /**
     * Null until the first fade-in ends, so updateAnimation does nothing before then.
     */
    private var coreAnimation: AnimatorSet? = null

    private fun setInitialValues() {
        blurContainer.visibility = View.VISIBLE
        animationContainer.alpha = 1f
        displayImageView.alpha = 1f
        blurImageView.alpha = 1f
        blurContainer.alpha = 1f
    }

    override fun show(printImage: PrePrintImage) {
        setInitialValues()
        // Cancelling a running hide fade fires its end listener, which sets GONE; animate sets
        // VISIBLE afterwards, so that GONE does not stick.
        animators.forEach(Animator::cancel)
        animators.clear()
        animate(printImage)
    }

    override fun hide() {
        animators.forEach(Animator::cancel)
        animators.clear()
        animators += ObjectAnimator.ofFloat(animationContainer, "alpha", 1f, 0f).apply {
            addListener(onEnd = { animationContainer.visibility = View.GONE })
            duration = 200
            start()
        }
    }

    private fun animate(printImage: PrePrintImage) {
        displayImageView.setImageBitmap(bitmapCache.get(printImage.previewData))
        blurImageView.setImageBitmap(bitmapCache.get(printImage.blurData))
        baseImageView.setImageBitmap(bitmapCache.get(printImage.baseData))
        animateShowContainer()
        animationContainer.visibility = View.VISIBLE
    }

    override fun updateAnimation(duration: Long) {
        coreAnimation?.let {
            // Restart from the blur image's current alpha with the new duration
            val alphaValue = (it.childAnimations[1] as ObjectAnimator).animatedValue as Float
            it.cancel()
            animators.remove(it)
            val set = startCoreAnimation(alphaValue, duration)
            animators += set
            coreAnimation = set
        }
    }

    private fun animateShowContainer() {
        animators += ObjectAnimator.ofFloat(animationContainer, "alpha", 0f, 1f).apply {
            addListener(onStart = { animationContainer.visibility = View.VISIBLE })
            // Animator.cancel also calls onEnd, so this flag stops the core animation from
            // starting after show or hide interrupts the fade-in.
            var isCanceled = false
            addListener(
                onEnd = {
                    if (!isCanceled) {
                        coreAnimation = startCoreAnimation()
                        animators += coreAnimation!!
                    }
                },
                onCancel = { isCanceled = true }
            )
            duration = 200
            start()
        }
    }

    /**
     * init is the blur image's starting alpha, and the other two animations start at its
     * complement. At the end blurContainer is hidden unless the set was cancelled, which leaves
     * only the base image visible.
     */
    private fun startCoreAnimation(init: Float = 0f, length: Long = 20000): AnimatorSet {
        var isCanceled = false
        val displayAlphaAnim = ObjectAnimator.ofFloat(displayImageView, "alpha", 1f.minus(init), 0f)
        val blurImgAlphaAnim = ObjectAnimator.ofFloat(blurImageView, "alpha", init, 1f)
        val blurContainerAlphaAnim = ObjectAnimator.ofFloat(blurContainer, "alpha", 1f.minus(init), 0f)

        return AnimatorSet().apply {
            interpolator = LinearInterpolator()
            playTogether(displayAlphaAnim, blurImgAlphaAnim, blurContainerAlphaAnim)
            addListener(onStart = {}, onEnd = {})
            addListener(
                onEnd = {
                    if (!isCanceled) blurContainer.visibility = View.GONE
                }
            )
            addListener(onCancel = { isCanceled = true })
            duration = length
            start()
        }
    }
}
