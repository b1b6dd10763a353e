/*
 * Draws a white sheet of paper with a shadow. It uses inputRect when that is set, otherwise the
 * preview rectangle computed during measure. Each measure pass that has an onLayout callback
 * recomputes that rectangle and reports the view size and the rectangle as a DomainRect, which is
 * how outside code learns where the paper sits.
 */
package com.dorrevex.printer.main.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Size
import android.view.View
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.main.utils.toDomainRect
import splitties.resources.color

class PaperViewImpl(context: Context) : View(context), PaperView {

    override var onLayout: ((Size, DomainRect) -> Unit)? = null
    private var previewRect: Rect? = null
    override var inputRect: Rect? = null
    private val backgroundPaint = Paint().apply {
        color = context.color(R.color.white)
        isAntiAlias = true
        style = Paint.Style.FILL
        // The shadow radius is scaled by display density, so 6 becomes 18 pixels on a density-3
        // screen.
        setShadowLayer(SHADOW_RADIUS * context.resources.displayMetrics.density, 0f, 0f, context.color(R.color.shadow))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // Without a callback, previewRect is never computed, so nothing is drawn unless inputRect
        // is set.
        onLayout?.let {
            previewRect = calculatePreviewRect(width, height)
            it(Size(width, height), previewRect!!.toDomainRect())
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        // inputRect takes priority over the measured preview rectangle.
        if (canvas != null) {
            (inputRect ?: previewRect)?.let {
                canvas.drawRect(it, backgroundPaint)
            }

        }

        super.onDraw(canvas)
    }

    companion object {
        private const val SHADOW_RADIUS = 6f
    }
}
