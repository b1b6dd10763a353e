/*
 * Draws a base bitmap above a moving horizontal line and a new bitmap below it, with an optional
 * overlay band blended around the line. A ValueAnimator sweeps from 1 to 0, and calculateAnimation
 * turns each value into the band's top, middle and bottom y positions, which onDraw uses to clip
 * each bitmap. These positions scale with the heights computed in onMeasure, so they only make
 * sense after measuring. A running animator is cancelled when the view is detached and started
 * again on reattach.
 */
package com.dorrevex.printer.main.ui.printing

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
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.appcompat.widget.AppCompatImageView

import com.dorrevex.printer.logic.main.animation.PrintAnimationData
import com.dorrevex.printer.logic.main.data.ImageData
import com.dorrevex.printer.main.utils.BitmapCache

import kotlin.math.min

class PrintAnimationViewImpl(
    rect: Rect,
    context: Context,
    private val bitmapCache: BitmapCache
) : AppCompatImageView(context), PrintAnimationView {

    /**
     * Fallback size from the rect, used by onMeasure when the parent does not force an exact size.
     */
    private val desiredWidth = rect.width()
    private val desiredHeight = rect.height()

    override val root: View
        get() = this

    override val ctx: Context
        get() = context

    /**
     * Overlay bitmap as a clamping shader; calculateAnimation multiplies it with the band gradient
     * into mixPaint.
     */
    private var overlayShader: BitmapShader? = null
    private var baseBitmap: Bitmap? = null
    private var progressBitmap: Bitmap? = null

    private var animator: Animator? = null
    /**
     * Set only when detaching cancelled a started animator, so onAttachedToWindow knows to start
     * it again.
     */
    private var cancelledOnDetach = false

    /**
     * Band positions in view pixels; the middle value is the split line between the base and new
     * bitmaps.
     */
    private var progressTopHeight = 0f
    private var progressBottomHeight = 0f
    private var progressMidHeight = 0f

    /**
     * Derived from the measured size in onMeasure; all stay 0 until the first measure.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var overlayHeight = 0f
    private var halfOverlayHeight = 0f
    private var doubleOverlayHeight = 0f
    private var heightWithOverlay = 0f

    private val path = Path()

    private val basePaint = Paint()
    private val progressPaint = Paint()
    private val mixPaint = Paint()


    override var overlayImageData: ImageData? = null
        set(imageData) {
            // A null value is ignored and keeps the previous overlay and its shader.
            imageData ?: return
            overlayShader = BitmapShader(
                bitmapCache[imageData],
                android.graphics.Shader.TileMode.CLAMP,
                android.graphics.Shader.TileMode.CLAMP
            )
            field = imageData
        }


    override var printAnimationData: PrintAnimationData? = null
        set(data) {
            // Every assignment first resets to the start position (value 1). Null data only does
            // this reset and keeps the previous bitmaps, paints and overlay.
            animator?.cancel()
            cancelledOnDetach = false
            calculateAnimation(1f)
            if (data != null) {
                overlayImageData = data.overlayImage
                // Alpha fractions are scaled to 0–255, for example 0.5 becomes 127.
                mixPaint.alpha = (data.overlayAlpha * FULL_ALPHA).toInt()

                baseBitmap = bitmapCache[data.baseImage]
                basePaint.alpha = (data.baseAlpha * FULL_ALPHA).toInt()

                // The animator is created only when there is a new image; otherwise only the base
                // and overlay are drawn, and nothing moves.
                data.newImage?.let {
                    progressBitmap = bitmapCache[it]
                    progressPaint.alpha = (data.newImageAlpha * FULL_ALPHA).toInt()
                    animator = createAnimator(data.animationDelay, data.repeat).apply { start() }
                }

                invalidate()
            }
            field = data
        }

    private fun calculateAnimation(animatedValue: Float) {
        // Example with viewHeight 300, so overlayHeight 100: value 1 gives top 300, bottom 400 and
        // middle 350, so the band sits below the view; value 0 gives top -100 and middle -50, so
        // the new bitmap fills the view.
        progressTopHeight = heightWithOverlay * animatedValue - overlayHeight
        progressBottomHeight = progressTopHeight + overlayHeight
        progressMidHeight = progressTopHeight + halfOverlayHeight

        // Overlay fades in and out along a vertical band around the progress line
        overlayShader?.let {
            // The gradient is transparent at both edges of the band and opaque white between 40%
            // and 60% of its height. Multiplying it with the overlay shows the overlay fully only
            // in that middle strip.
            val verticalGradient = LinearGradient(
                0f,
                progressTopHeight,
                0f,
                progressBottomHeight,
                intArrayOf(colorTransparent, colorFull, colorFull, colorTransparent),
                floatArrayOf(0f, MIN_FULL_COLOR_PART, MAX_FULL_COLOR_PART, 1f),
                android.graphics.Shader.TileMode.REPEAT
            )

            mixPaint.shader = ComposeShader(it, verticalGradient, PorterDuff.Mode.MULTIPLY)
        }
    }

    override fun cancel() {
        // Stops the animation where it is; cancelledOnDetach is not set, so reattaching does not
        // restart it.
        animator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (cancelledOnDetach) {
            cancelledOnDetach = false
            // start() runs the animator again from its beginning, including its start delay.
            animator?.start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.let {
            // isStarted is also true during the start delay, so an animation that is still waiting
            // to begin is restarted as well.
            if (it.isStarted) {
                cancelledOnDetach = true
                it.cancel()
            }
        }
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        var desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        // EXACTLY keeps the parent's size, AT_MOST caps the rect size by the parent's limit, and
        // UNSPECIFIED uses the rect size. For example, a rect 600 high under AT_MOST 400 gives
        // 400.
        when (widthMode) {
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.AT_MOST -> {
                desiredWidth = min(this.desiredWidth, desiredWidth)
            }
            else -> {
                desiredWidth = this.desiredWidth
            }
        }

        when (heightMode) {
            MeasureSpec.EXACTLY -> {
            }
            MeasureSpec.AT_MOST -> {
                desiredHeight = min(this.desiredHeight, desiredHeight)
            }
            else -> {
                desiredHeight = this.desiredHeight
            }
        }

        setMeasuredDimension(desiredWidth, desiredHeight)

        viewWidth = desiredWidth.toFloat()
        viewHeight = desiredHeight.toFloat()
        // The band is a third of the view height; heightWithOverlay lets the sweep start with the
        // band fully below the view.
        overlayHeight = viewHeight / OVERLAY_DIVISOR
        doubleOverlayHeight = overlayHeight * 2
        halfOverlayHeight = overlayHeight / 2
        heightWithOverlay = overlayHeight + viewHeight
        // Puts the split at the bottom, so the base bitmap covers the whole view until the
        // animator moves it.
        progressMidHeight = viewHeight
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        baseBitmap?.let { drawBitmapInVerticalRect(canvas, it, 0f, progressMidHeight, viewWidth, basePaint) }
        progressBitmap?.let {
            drawBitmapInVerticalRect(
                canvas,
                it,
                progressMidHeight,
                viewHeight,
                viewWidth,
                progressPaint
            )
        }
        // The band is drawn last, over both bitmaps, and is clipped to its own rectangle.
        overlayShader?.let {
            applyVerticalRect(path, progressBottomHeight, progressTopHeight, viewWidth)
            canvas.clipPath(path)
            canvas.drawPath(path, mixPaint)
        }
    }

    private fun drawBitmapInVerticalRect(
        canvas: Canvas,
        bitmap: Bitmap,
        from: Float,
        to: Float,
        width: Float,
        paint: Paint
    ) {
        // Save and restore keep each bitmap's clip from affecting the next drawing step. The
        // bitmap is drawn unscaled at the origin.
        canvas.save()
        applyVerticalRect(path, from, to, width)
        canvas.clipPath(path)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        canvas.restore()
    }

    /**
     * Builds a full-width rectangle between two y values into the shared path; the area it
     * encloses is the same whichever value is larger.
     */
    private fun applyVerticalRect(path: Path, min: Float, max: Float, width: Float) {
        path.reset()
        path.moveTo(0f, min)
        path.lineTo(0f, max)
        path.lineTo(width, max)
        path.lineTo(width, min)
        path.close()
    }

    private fun createAnimator(animationDelay: Long, repeat: Int): ValueAnimator =
        ValueAnimator.ofFloat(1f, 0f).apply {
            duration = ANIMATION_TIME
            repeatMode = ValueAnimator.REVERSE
            repeatCount = repeat
            startDelay = animationDelay
            interpolator = LinearInterpolator()
            addUpdateListener {
                calculateAnimation(it.animatedValue as Float)
                invalidate()
            }
        }


    companion object {
        private const val OVERLAY_DIVISOR: Float = 3f
        private const val FULL_ALPHA = 0xFF
        private const val ANIMATION_TIME: Long = 4000L
        private const val MIN_FULL_COLOR_PART = 0.4F
        private const val MAX_FULL_COLOR_PART = 0.6F
        private val colorFull = Color.parseColor("#FFFFFFFF")
        private val colorTransparent = Color.parseColor("#00FFFFFF")
    }
}
