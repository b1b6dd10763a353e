/*
 * Draws a white, shadowed paper rectangle sized for the current printer type, using
 * calculatePreviewRect with the measured width, height and the type's ratios. While the view is
 * attached, each device-discovery event rechecks the printer type, and a change triggers a
 * relayout. onMeasure passes the size and rect to onLayout. onDraw paints inputRect when it is
 * set, and the computed rect otherwise.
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
import splitties.resources.color

class PaperViewImpl(context: Context) : View(context), PaperView {

    companion object {
        private const val SHADOW_RADIUS = 2f
    }

    override var onLayout: ((size: Size, rect: DomainRect) -> Unit)? = null
    override var inputRect: Rect? = null

    private val backgroundPaint = Paint().apply {
        color = context.color(R.color.white)
        isAntiAlias = true
        style = Paint.Style.FILL
        // The radius is scaled by screen density, so 2 acts as 2dp: at density 3 the shadow
        // spreads 6px.
        setShadowLayer(SHADOW_RADIUS * context.resources.displayMetrics.density, 0f, 0f, context.color(R.color.shadow))
    }

    private var previewRect: Rect? = null

    private var printerType = DI.providePrinterTypeManager().getCurrentPrinterType()


    /** Held while the view is attached, so a discarded view is not kept by the app-wide stream. */
    private var deviceDiscoveredSubscription: Disposable? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        deviceDiscoveredSubscription = DI.providePrinterDiscoverer().deviceDiscoveredS.subscribeForever {
            val currentPrinterType = DI.providePrinterTypeManager().getCurrentPrinterType()
            if (currentPrinterType != printerType) {
                printerType = currentPrinterType
                // post queues the relayout on the view's thread, because the discovery stream may
                // emit from another thread; requestLayout runs onMeasure again with the new
                // ratios.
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
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // The rect is only computed when a listener is set, so with no listener previewRect stays
        // null and nothing is drawn unless inputRect is given.
        onLayout?.let {
            previewRect = calculatePreviewRect(
                this,
                widthSize,
                heightSize,
                printerType.horizontalRatio,
                printerType.verticalRatio
            )
            it.invoke(Size(widthSize, heightSize), previewRect!!.toDomainRect())
        }

        // The view's own size still comes from the specs as usual; only the listener and onDraw
        // use the computed rect.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        val rectToDraw = inputRect ?: previewRect
        rectToDraw?.let {
            canvas.drawRect(it, backgroundPaint)
        }

        super.onDraw(canvas)
    }
}
