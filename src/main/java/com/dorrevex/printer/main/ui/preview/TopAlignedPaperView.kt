/*
 * Draws the white, shadowed paper rect for the current printer type, pins it to the top of the
 * view and can shrink the view to fit it. onMeasure computes the rect with calculatePreviewRect
 * and moves it to top 0. It then derives the view's own measured size from the specs and the rect,
 * and always reports both to onLayout. Device-discovery events received while the view is attached
 * recheck the printer type and relayout when it changes. onDraw paints only the computed rect.
 */
package com.dorrevex.printer.main.ui.preview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.Size
import android.view.View
import com.dorrevex.printer.R
import com.dorrevex.printer.common.subscribeForever
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.main.utils.toDomainRect
import io.reactivex.disposables.Disposable
import kotlin.math.min
import splitties.resources.color

class TopAlignedPaperView(context: Context) : View(context), PaperView {

    companion object {
        private const val SHADOW_RADIUS = 2f
    }
    override var onLayout: ((size: Size, rect: DomainRect) -> Unit)? = null
    override var inputRect: Rect? = null
    private val backgroundPaint = Paint().apply {
        color = context.color(R.color.white)
        isAntiAlias = true
        style = Paint.Style.FILL
        // The shadow radius is scaled by density, so the shadow is 2dp wide at any screen density.
        setShadowLayer(SHADOW_RADIUS * context.resources.displayMetrics.density, 0f, 0f, context.color(R.color.shadow))
    }

    private var printerType = DI.providePrinterTypeManager().getCurrentPrinterType()
    private var previewRect: Rect? = null

    /** Held while the view is attached, so a discarded view is not kept by the app-wide stream. */
    private var deviceDiscoveredSubscription: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        deviceDiscoveredSubscription = DI.providePrinterDiscoverer().deviceDiscoveredS.subscribeForever {
            val currentPrinterType = DI.providePrinterTypeManager().getCurrentPrinterType()
            if (currentPrinterType != printerType) {
                printerType = currentPrinterType
                // The relayout is posted to the view's thread because the discovery stream may
                // emit elsewhere; onMeasure then recomputes the rect from the new ratios.
                post {
                    requestLayout()
                    invalidate()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        deviceDiscoveredSubscription?.dispose()
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        // The rect is recomputed on every measure pass, whether or not a listener is set, so
        // onDraw always has a current rect after the first measure.
        previewRect = calculatePreviewRect(
            this,
            widthSize,
            heightSize,
            printerType.horizontalRatio,
            printerType.verticalRatio
        )

        // Shift the preview rect so that it starts at the top of the view
        val topOffset = previewRect?.top ?: 0
        val bottomOffset = previewRect?.bottom ?: 0
        // The height is kept while the rect moves up: a rect from 40 to 240 becomes 0 to 200. Left
        // and right stay as calculated.
        previewRect?.top = 0
        previewRect?.bottom = bottomOffset - topOffset

        val previewWidth = previewRect?.width() ?: 0
        val previewHeight = previewRect?.height() ?: 0

        // AT_MOST caps the paper width at the parent's limit, for example a limit of 1080 with a
        // paper width of 900 gives 900. EXACTLY keeps the given size, and UNSPECIFIED takes the
        // paper width.
        widthSize = when (widthMode) {
            MeasureSpec.AT_MOST -> {
                min(previewWidth, widthSize)
            }
            MeasureSpec.EXACTLY -> {
                widthSize
            }
            else -> {
                previewWidth
            }
        }

        // The same rule applies to height, so under AT_MOST the view ends at the paper's bottom
        // edge instead of filling the space offered.
        heightSize = when (heightMode) {
            MeasureSpec.AT_MOST -> {
                min(previewHeight, heightSize)
            }
            MeasureSpec.EXACTLY -> {
                heightSize
            }
            else -> {
                previewHeight
            }
        }

        // Setting the measured size here, without calling super.onMeasure, lets the shrunk size
        // stick.
        setMeasuredDimension(widthSize, heightSize)

        onLayout?.let {
            val actualMeasuredRect = previewRect?.toDomainRect()
            // The listener gets the final measured size, not the raw spec size, together with the
            // top-aligned rect.
            it.invoke(Size(widthSize, heightSize), actualMeasuredRect ?: error("previewRect was null when calculating layout"))
        }
    }

    override fun onDraw(canvas: Canvas) {

        previewRect?.let {
            canvas.drawRect(it, backgroundPaint)
        }

        super.onDraw(canvas)
    }
}
