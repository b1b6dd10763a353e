/*
 * Shades everything outside the preview rectangle with a mask color chosen for light or dark mode,
 * and hands touches on the shaded area to the parent view. onMeasure rebuilds the shaded bands
 * from calculatePreviewRect. onDraw and onTouchEvent only read that list, so nothing is drawn or
 * intercepted until a measure pass has run.
 */
package com.dorrevex.printer.main.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dorrevex.printer.R
import com.dorrevex.printer.util.isDarkModeEnabled
import splitties.resources.color

class MaskView : View {
    private val backgroundPaint = Paint().apply {
        color = context.color(if (context.isDarkModeEnabled) R.color.preview_outer_mask_dark else R.color.preview_outer_mask)
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    /**
     * The bands around the preview rectangle, rebuilt on every measure.
     */
    private val rects = mutableListOf<Rect>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            // A touch inside any band is passed to the parent and consumed. Touches elsewhere,
            // including inside the preview rectangle, get the default View handling.
            if (rects.any { it.contains(event.x.toInt(), event.y.toInt()) }) {
                // the touch event is sent to our parent
                (parent as View).onTouchEvent(event)
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The left and right bands span only the rectangle's height, while the top and bottom
        // bands span the full width. So the corners belong to the top and bottom bands, and no two
        // bands overlap.
        val rect = calculatePreviewRect(width, height)
        // Clearing first makes repeated measure passes replace the bands rather than pile up
        // duplicates.
        rects.clear()
        // to the left
        rects += Rect(0, rect.top, rect.left, rect.bottom)
        // to the right
        rects += Rect(rect.right, rect.top, width, rect.bottom)
        // above
        rects += Rect(0, 0, width, rect.top)
        // below
        rects += Rect(0, rect.bottom, width, height)

        // NOTE: both specs are passed on, so the view takes the size the bands were laid out for
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        if (canvas != null) {
            rects.forEach { canvas.drawRect(it, backgroundPaint) }
        }
        super.onDraw(canvas)
    }
}
