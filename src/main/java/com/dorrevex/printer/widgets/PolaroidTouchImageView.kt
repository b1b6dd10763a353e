package com.dorrevex.printer.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.DomainRectF
import com.dorrevex.printer.logic.main.utils.ZoomData
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min

/**
 * The preview's zoomable image. At zoom 1 the image just covers the print rect given by
 * updateRect; two fingers zoom it (between minZoom and maxZoom) and move it. An image larger than
 * the rect always covers it, a smaller one stays inside it.
 *
 * zoomData tells which part of the image lies in the print rect, as fractions of the image. With
 * internal rotation the image shown is the photo turned upright by 90 degrees, and the rect and
 * zoom point are given in the photo's own axes (transposed); setZoom takes them the same way.
 */
class PolaroidTouchImageView(context: Context) : ImageView(context) {

    interface OnUpdateListener {
        fun onUpdate()
    }

    var minZoom = 1f
    var maxZoom = 1f

    private var zoom = 1f
    // The point of the shown image, in fractions of it, that sits at the centre of the print rect
    private var centerX = 0.5f
    private var centerY = 0.5f
    private var hasInternalRotation = false
    private var isZoomEnabled = true
    private var doubleTapScale = 1f
    private var printRect: DomainRect? = null
    private var onUpdateListener: OnUpdateListener? = null

    // The two-finger gesture under way: its start, its pointers and where they were last
    private var gestureDownTime = -1L
    private var gesturePointers = -1 to -1
    private var lastSpan = 0f
    private var lastFocusX = 0f
    private var lastFocusY = 0f

    private val doubleTapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            if (!isZoomEnabled || !isReady) return false
            zoomAround(doubleTapScale / zoom, e.x - paddingLeft, e.y - paddingTop, 0f, 0f)
            return true
        }
    })

    val isZoomed: Boolean
        get() = zoom != 1f

    /**
     * The rect is NaN until both the image and the print rect are there.
     */
    val zoomData: ZoomData
        get() {
            if (!isReady) return ZoomData(zoom, minZoom, maxZoom, rect = DomainRectF(Float.NaN, Float.NaN, Float.NaN, Float.NaN))
            val rect = contentRect()
            val scale = scale(rect)
            val halfWidth = rect.width() / 2 / (drawableWidth * scale)
            val halfHeight = rect.height() / 2 / (drawableHeight * scale)
            val shown = DomainRectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight)
            val zoomRect = if (hasInternalRotation) shown.transpose() else shown
            return ZoomData(zoom, minZoom, maxZoom, zoomRect.zoomPoint, zoomRect)
        }

    init {
        super.setScaleType(ScaleType.MATRIX)
    }

    /**
     * The image is always placed through its matrix; at the default zoom point it sits centred.
     */
    override fun setScaleType(scaleType: ScaleType) = super.setScaleType(ScaleType.MATRIX)

    fun setOnUpdateListener(listener: OnUpdateListener?) {
        onUpdateListener = listener
    }

    fun setHasInternalRotation(hasInternalRotation: Boolean) {
        this.hasInternalRotation = hasInternalRotation
    }

    fun setZoomEnabled(isEnabled: Boolean) {
        isZoomEnabled = isEnabled
    }

    fun setDoubleTapScale(scale: Float) {
        doubleTapScale = scale
    }

    /**
     * The print rect, in this view's coordinates.
     */
    fun updateRect(rect: DomainRect) {
        printRect = rect
        applyZoom()
    }

    /**
     * Zooms to [zoom] with the image point ([x], [y]) (fractions, as in zoomData) at the centre of
     * the print rect.
     */
    fun setZoom(zoom: Float, x: Float, y: Float) {
        this.zoom = zoom.coerceIn(minZoom, max(minZoom, maxZoom))
        if (hasInternalRotation) {
            centerX = y
            centerY = x
        } else {
            centerX = x
            centerY = y
        }
        applyZoom()
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        applyZoom()
    }

    // The view takes all the room it is given (the print rect is its padding), not its image's size: before the image
    // loads it would otherwise shrink to its padding, and the image could never load into it.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyZoom()
    }

    /**
     * Two fingers zoom by the change of their distance and move the image with their midpoint.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        doubleTapDetector.onTouchEvent(event)
        if (!isZoomEnabled || !isReady || event.pointerCount < 2) return true
        val focusX = (event.getX(0) + event.getX(1)) / 2 - paddingLeft
        val focusY = (event.getY(0) + event.getY(1)) / 2 - paddingTop
        val span = hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
        val pointers = event.getPointerId(0) to event.getPointerId(1)
        // A new gesture or other fingers start from where they are, without a jump
        if (event.actionMasked == MotionEvent.ACTION_MOVE && event.downTime == gestureDownTime && pointers == gesturePointers && lastSpan > 0f && span > 0f) {
            zoomAround(span / lastSpan, lastFocusX, lastFocusY, focusX - lastFocusX, focusY - lastFocusY)
        }
        gestureDownTime = event.downTime
        gesturePointers = pointers
        lastSpan = span
        lastFocusX = focusX
        lastFocusY = focusY
        return true
    }

    private val drawableWidth get() = drawable?.intrinsicWidth ?: 0
    private val drawableHeight get() = drawable?.intrinsicHeight ?: 0

    private val isReady: Boolean
        get() = drawableWidth > 0 && drawableHeight > 0 && contentRect().let { it.width() > 0 && it.height() > 0 }

    // The print rect where the image matrix works: inside the padding. Without one, all of it.
    private fun contentRect(): RectF = printRect?.let {
        RectF(
            (it.left - paddingLeft).toFloat(), (it.top - paddingTop).toFloat(),
            (it.right - paddingLeft).toFloat(), (it.bottom - paddingTop).toFloat()
        )
    } ?: RectF(0f, 0f, (width - paddingLeft - paddingRight).toFloat(), (height - paddingTop - paddingBottom).toFloat())

    private fun scale(rect: RectF) = max(rect.width() / drawableWidth, rect.height() / drawableHeight) * zoom

    /**
     * Zooms by [factor] keeping the image point under the focus there, then moves the image by
     * ([moveX], [moveY]).
     */
    private fun zoomAround(factor: Float, focusX: Float, focusY: Float, moveX: Float, moveY: Float) {
        val rect = contentRect()
        val oldWidth = drawableWidth * scale(rect)
        val oldHeight = drawableHeight * scale(rect)
        val pointX = (focusX - (rect.centerX() - centerX * oldWidth)) / oldWidth
        val pointY = (focusY - (rect.centerY() - centerY * oldHeight)) / oldHeight
        zoom = (zoom * factor).coerceIn(minZoom, max(minZoom, maxZoom))
        val width = drawableWidth * scale(rect)
        val height = drawableHeight * scale(rect)
        centerX = (rect.centerX() - (focusX + moveX - pointX * width)) / width
        centerY = (rect.centerY() - (focusY + moveY - pointY * height)) / height
        applyZoom()
    }

    // Places the image from zoom and centre within the bounds, then tells the listener
    private fun applyZoom() {
        if (!isReady) return
        val rect = contentRect()
        val scale = scale(rect)
        val width = drawableWidth * scale
        val height = drawableHeight * scale
        val dx = clampOffset(rect.centerX() - centerX * width, rect.left, rect.right, width)
        val dy = clampOffset(rect.centerY() - centerY * height, rect.top, rect.bottom, height)
        centerX = (rect.centerX() - dx) / width
        centerY = (rect.centerY() - dy) / height
        imageMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(dx, dy)
        }
        onUpdateListener?.onUpdate()
    }

    // An image larger than the rect has to cover it; a smaller one has to stay inside it
    private fun clampOffset(offset: Float, start: Float, end: Float, size: Float) =
        offset.coerceIn(min(start, end - size), max(start, end - size))
}
