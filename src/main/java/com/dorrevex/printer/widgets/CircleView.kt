/*
 * Draws a progress ring: a full gray circle with a pink arc over it that starts at the top and
 * sweeps clockwise by angle degrees. The dp constants are scaled by screen density in init for the
 * paints and bounds, and again in onMeasure, which fixes the view's size.
 */
package com.dorrevex.printer.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.dorrevex.printer.R

private const val CIRCLE_SIZE = 63

private const val STROKE_WIDTH = 2f

private const val START_ANGLE_POINT = 270f

class CircleView(context: Context) : View(context) {

    private val pinkPaint: Paint
    private val grayPaint: Paint
    private val rect: RectF

    /**
     * Sweep in degrees. Setting it does not redraw, so callers must call invalidate afterwards.
     */
    var angle: Float = 0f

    init {
        val dp = context.resources.displayMetrics.density
        val strokeWidthPx = STROKE_WIDTH * dp

        pinkPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthPx
            color = context.getColor(R.color.pink)
        }
        grayPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = strokeWidthPx
            color = context.getColor(R.color.gray)
        }

        val circleSizePx = (CIRCLE_SIZE * dp).toInt()
        // The rect is inset by a full stroke width. At density 2 the stroke is 4px and the rect
        // spans 4..130px.
        rect = RectF(
            strokeWidthPx,
            strokeWidthPx,
            circleSizePx + strokeWidthPx,
            circleSizePx + strokeWidthPx
        )
    }

    /**
     * Ignores the parent's specs. At density 2 the view is always 126 + 8 = 134px square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val dp = context.resources.displayMetrics.density
        val circleSizePx = (CIRCLE_SIZE * dp).toInt()
        val minSize = (circleSizePx + STROKE_WIDTH * dp * 2).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(minSize, MeasureSpec.EXACTLY)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rect, 0f, 360f, false, grayPaint)
        canvas.drawArc(rect, START_ANGLE_POINT, angle, false, pinkPaint)
    }

}
