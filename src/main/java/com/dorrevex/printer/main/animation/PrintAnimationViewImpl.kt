/*
 * Draws a print-reveal effect: the base bitmap fills the view above a moving boundary and the new
 * bitmap fills it below. A band one third of the view tall rides over that boundary, textured by
 * the overlay bitmap and faded at its edges. Setting printAnimationData loads the bitmaps from the
 * cache, resets the band and starts a ValueAnimator running from 1 to 0. On every frame,
 * calculateAnimation moves the band and rebuilds the overlay shader, then onDraw clips and paints
 * the three layers. The band geometry comes from onMeasure, and the attach/detach hooks stop and
 * restart the animator with the window.
 */
package com.dorrevex.printer.main.animation

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.Shader
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.dorrevex.printer.logic.main.animation.PrintAnimationData
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.main.utils.BitmapCache

class PrintAnimationViewImpl(
    context: Context,
    private val bitmapCache: BitmapCache
) : AppCompatImageView(context), PrintAnimationView {
    companion object {
        /**
         * Scale for the 0..1 alpha values in the data; for example, 0.5 gives alpha 127 after
         * truncation.
         */
        private const val FULL_ALPHA = 255

        /**
         * The overlay band is a third of the view height, for example 100 px in a 300 px view.
         */
        private const val OVERLAY_DIVISOR = 3F
        /**
         * Gradient stops: the band fades in over its first 40%, is fully opaque from 40% to 60%,
         * and fades out over its last 40%.
         */
        private const val MIN_FULL_COLOR_PART = 0.4F
        private const val MAX_FULL_COLOR_PART = 0.6F

        /**
         * Both colors are white and differ only in alpha, so under MULTIPLY the gradient changes
         * only the overlay's opacity.
         */
        private val colorFull: Int = Color.parseColor("#FFFFFFFF")
        private val colorTransparent: Int = Color.parseColor("#00FFFFFF")
        /**
         * Length in ms of one sweep of the band; each reversed repeat takes the same time.
         */
        private const val ANIMATION_TIME = 4000L
    }

    /**
     * The Ui contract is met by the view acting as its own root.
     */
    override val ctx: Context = context
    override val root: View = this

    private var overlayHeight: Float = 0F
    private var doubleOverlayHeight: Float = 0F
    private var halfOverlayHeight: Float = 0F

    /**
     * Band positions set by calculateAnimation: the top and bottom edges of the overlay band, and
     * mid, the line that splits the base image above from the new image below.
     */
    private var progressMidHeight: Float = 0F
    private var progressTopHeight: Float = 0F
    private var progressBottomHeight: Float = 0F

    private var viewHeight: Float = 0F
    private var viewWidth: Float = 0F
    private var heightWithOverlay: Float = 0F

    private var baseBitmap: Bitmap? = null
    private var progressBitmap: Bitmap? = null
    private var overlayShader: BitmapShader? = null

    /**
     * A scratch path reused for every clip and for the band; applyVerticalRect resets it before
     * each use.
     */
    private val path: Path = Path()

    private val basePaint: Paint = Paint()
    private val progressPaint: Paint = Paint()
    private val mixPaint: Paint = Paint()

    /**
     * Kept after cancel so that onAttachedToWindow can start the same animator again.
     */
    private var animator: Animator? = null
    /**
     * Set only when a detach cancelled a started animator, so the next attach restarts it; a call
     * to cancel() leaves it false, so the animation stays stopped.
     */
    private var cancelledOnDetach = false

    override var overlayImageData: ImageData? = null
        set(value) {
            // A null value is ignored: the previous image and shader stay in place.
            value?.let {
                val bitmap = bitmapCache.get(value)
                // CLAMP extends the bitmap's edge pixels beyond its bounds instead of tiling it.
                overlayShader = BitmapShader(
                    bitmap,
                    Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP
                )
                field = value
            }
        }

    override var printAnimationData: PrintAnimationData? = null
        set(value) {
            // Stops any running sweep and puts the band back at its start (value 1, just below the
            // view) before the new data is applied.
            animator?.cancel()
            cancelledOnDetach = false
            calculateAnimation(1F)
            value?.let {
                overlayImageData = value.overlayImage
                // Each alpha in the data is a 0..1 fraction, scaled to the paint's 0..255 range.
                mixPaint.alpha = (value.overlayAlpha * FULL_ALPHA).toInt()

                baseBitmap = bitmapCache.get(value.baseImage)
                basePaint.alpha = (value.baseAlpha * FULL_ALPHA).toInt()

                val newImage = value.newImage
                // Without a new image nothing animates: only the base image is drawn, and any
                // previous animator stays cancelled.
                if (newImage != null) {
                    progressBitmap = bitmapCache.get(newImage)
                    progressPaint.alpha = (value.newImageAlpha * FULL_ALPHA).toInt()
                    animator = createAnimator(value.animationDelay, value.repeat)
                    animator?.start()
                }
                // Redraws once even when no animator runs, so that a changed base image shows.
                invalidate()
            }
            field = value
        }

    override fun cancel() {
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // start() on a ValueAnimator plays from the beginning, including the start delay, so a
        // detached sweep starts over rather than resuming.
        if (cancelledOnDetach) {
            cancelledOnDetach = false
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.let {
            // isStarted is also true during the start delay, so an animation that is still pending
            // is restarted on reattach too.
            if (it.isStarted) {
                cancelledOnDetach = true
                it.cancel()
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Uses the spec sizes, not the final measured size; for example, a 300 px spec height
        // gives overlay 100, half 50 and heightWithOverlay 400.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()

        overlayHeight = viewHeight / OVERLAY_DIVISOR
        doubleOverlayHeight = overlayHeight * 2
        halfOverlayHeight = overlayHeight / 2

        heightWithOverlay = viewHeight + overlayHeight
        // Puts the split at the bottom edge so that, before any animation frame, the base image
        // fills the whole view.
        progressMidHeight = viewHeight
    }

    override fun onDraw(canvas: Canvas) {
        // Layers are painted base, then new image, then overlay band, so the band lies on top of
        // the boundary between the images.
        super.onDraw(canvas)
        baseBitmap?.let {
            drawBitmapInVerticalRect(
                canvas = canvas,
                bitmap = it,
                from = 0F,
                to = progressMidHeight,
                width = viewWidth,
                paint = basePaint
            )
        }
        progressBitmap?.let {
            drawBitmapInVerticalRect(
                canvas = canvas,
                bitmap = it,
                from = progressMidHeight,
                to = viewHeight,
                width = viewWidth,
                paint = progressPaint
            )
        }

        if (overlayShader != null) {
            applyVerticalRect(
                path = path,
                from = progressBottomHeight,
                to = progressTopHeight,
                width = viewWidth
            )
            canvas.clipPath(path)
            // drawPath fills the band with mixPaint, whose composed shader supplies both the
            // overlay texture and the edge fade.
            canvas.drawPath(path, mixPaint)
        }
    }

    private fun calculateAnimation(animatedValue: Float) {
        // With viewHeight 300 (overlay 100, heightWithOverlay 400), value 1 gives top 300, bottom
        // 400 and mid 350, all below the view, so the base image fills it. Value 0 gives top -100,
        // bottom 0 and mid -50, so the new image fills it. As the value falls, the band rises and
        // reveals the new image from the bottom up.
        progressTopHeight = heightWithOverlay * animatedValue - overlayHeight
        progressBottomHeight = progressTopHeight + overlayHeight
        progressMidHeight = progressTopHeight + halfOverlayHeight

        // The gradient is built in absolute view coordinates, so it is rebuilt each frame to
        // follow the band's top and bottom; MULTIPLY with white keeps the overlay colors and
        // scales only its alpha.
        overlayShader?.let { shader ->
            mixPaint.shader =
                ComposeShader(
                    shader,
                    LinearGradient(
                        0f,
                        progressTopHeight,
                        0f,
                        progressBottomHeight,
                        intArrayOf(
                            colorTransparent,
                            colorFull,
                            colorFull,
                            colorTransparent,
                        ),
                        floatArrayOf(
                            0f,
                            MIN_FULL_COLOR_PART,
                            MAX_FULL_COLOR_PART,
                            1f,
                        ),
                        Shader.TileMode.REPEAT,
                    ),
                    PorterDuff.Mode.MULTIPLY
                )
        }
    }

    /**
     * The clip is saved and restored around the draw so it does not limit later layers; the bitmap
     * is drawn unscaled from the top-left corner, so only the part inside the strip shows.
     */
    private fun drawBitmapInVerticalRect(
        canvas: Canvas,
        bitmap: Bitmap,
        from: Float,
        to: Float,
        width: Float,
        paint: Paint
    ) {
        canvas.save()
        applyVerticalRect(
            path = path,
            from = from,
            to = to,
            width = width
        )
        canvas.clipPath(path)
        canvas.drawBitmap(bitmap, 0F, 0F, paint)
        canvas.restore()
    }

    /**
     * Builds the full-width rectangle between two y values; their order does not change the
     * enclosed area, so the inverted or off-screen ranges at the ends of the animation still work.
     */
    private fun applyVerticalRect(path: Path, from: Float, to: Float, width: Float) {
        path.reset()
        path.moveTo(0F, from)
        path.lineTo(0F, to)
        path.lineTo(width, to)
        path.lineTo(width, from)
        path.close()
    }

    /**
     * Runs from 1 to 0 at a constant rate; repeat counts the extra runs, and each one reverses
     * direction, so every second run sweeps the band back down.
     */
    private fun createAnimator(animationDelay: Long, repeat: Int): ValueAnimator =
        ValueAnimator.ofFloat(1F, 0F).apply {
            duration = ANIMATION_TIME
            repeatMode = ValueAnimator.REVERSE
            repeatCount = repeat
            startDelay = animationDelay
            interpolator = LinearInterpolator()
            addUpdateListener { animator ->
                val animatedValue = animator.animatedValue as Float
                calculateAnimation(animatedValue)
                invalidate()
            }
        }
}
