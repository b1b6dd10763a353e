/*
 * Draws one preview page: a paper background, a zoomable image and an undo button, stacked in a
 * ConstraintLayout. render stores per-item state and loads the edited image, or the original if
 * there is none, along with its zoom. The paper's layout callback publishes the paper rect and
 * pads the image onto it. The image's update listener publishes zoom data and toggles undo, and a
 * click on undo publishes the stored position.
 */
package com.dorrevex.printer.main.ui.preview

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams

import com.dorrevex.printer.R
import com.dorrevex.printer.common.PrinterType
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.data.PreviewImage
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.ZoomData
import com.dorrevex.printer.main.core.DI
import com.dorrevex.printer.util.loadPrinterLikeImage
import com.dorrevex.printer.widgets.PolaroidTouchImageView

import io.reactivex.functions.Consumer

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageButton
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent

class PreviewItemUi(
    override val ctx: Context,
    private val layoutRectS: Consumer<DomainRect?>,
    private val zoomS: Consumer<ZoomData?>,
    private val undoClickS: Consumer<Int>
) : PreviewItemUiContract {

    private var itemPosition: Int = 0
    private var isImageEdited: Boolean = false
    private var hasUserInteracted: Boolean = false
    /**
     * Taken from the rendered image's zoom data, and null when it had none. It is copied into
     * every published zoom update.
     */
    private var initialZoomForUi: Float? = null

    private val previewView: PolaroidTouchImageView = PolaroidTouchImageView(ctx).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        // Together with the padding set from the paper rect, the crop fills only the area of the
        // paper.
        cropToPadding = true
        // A two-finger move marks user interaction. With two or more pointers, DOWN and MOVE stop
        // the parent from intercepting and return false, so the view's own touch handling still
        // runs. Every other case returns true, which consumes the event before that handling.
        setOnTouchListener { _, event ->
            // Interaction is two fingers touched
            if (event.pointerCount >= 2) {
                if (event.action == MotionEvent.ACTION_MOVE) {
                    hasUserInteracted = true
                }
            }

            when {
                event.pointerCount >= 2 -> {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            // Lifting the fingers lets the parent intercept again.
                            parent.requestDisallowInterceptTouchEvent(false)
                            true
                        }
                        else -> true
                    }
                }
                else -> true
            }
        }
    }.apply {
        setOnUpdateListener(object : PolaroidTouchImageView.OnUpdateListener {
            override fun onUpdate() {
                // Replaces initialZoom with the value stored at render, so listeners receive the
                // zoom the image was opened with.
                zoomS.put(previewView.zoomData.copy(
                    initialZoom = initialZoomForUi
                ))
                // Undo shows if the loaded image was already edited or the user has pinched since
                // the last render.
                undoImageView.visibility = if (!isImageEdited && !hasUserInteracted) View.GONE else View.VISIBLE
            }
        })
    }

    private val undoImageView = imageButton {
        setImageResource(R.drawable.undo_edit)
        setBackgroundColor(color(android.R.color.white))
        alpha = 0.6f
        // Converts 6 dp to pixels for the padding on each side.
        val padding = dip(6)
        setPadding(padding, padding, padding, padding)
        visibility = View.GONE
        setOnClickListener {
            undoClickS.put(itemPosition)
        }
    }

    private val backgroundView = PaperViewImpl(ctx).apply {
        // Padding is the gap between the paper rect and the view edges. For example, with a width
        // of 1000 and rect.right of 900, the right padding is 100.
        onLayout = { size, rect ->
            layoutRectS.put(rect)
            val right = size.width - rect.right
            previewView.setPadding(rect.left, rect.top, right, size.height - rect.bottom)
            undoImageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Adds 8 pixels to keep the button inside the paper's top-right corner. For
                // example, rect.top 50 gives topMargin 58.
                topMargin = rect.top + 8
                rightMargin = right + 8
            }
            previewView.updateRect(rect)
        }
    }

    override val root: View = constraintLayout {
        // The order of adds sets drawing order: paper at the bottom, image over it, undo on top.
        add(backgroundView, lParams(matchParent, matchParent))
        add(previewView, lParams(matchParent, matchParent))

        add(undoImageView, lParams(wrapContent, wrapContent) {
            topOfParent()
            endOfParent()
        })
    }

    override fun render(item: PreviewImage, position: Int) {
        itemPosition = position
        isImageEdited = item.editedImage != null
        // Cleared so an interaction from the previous render does not keep undo visible.
        hasUserInteracted = false
        val printerType = DI.providePrinterTypeManager().getCurrentPrinterType()
        //depends on displaying Edited or Original image, I apply initial zoom value.
        val editedImage = item.editedImage ?: item
        initialZoomForUi = editedImage.zoomData?.initialZoom

        previewView.isVisible = true
        loadPrinterLikeImage(previewView, editedImage.contentPath, printerType)

        // Landscape images rotate inside the view unless the printer is THREE_INCH. For example,
        // 1200×800 on another type rotates.
        previewView.setHasInternalRotation(editedImage.width > editedImage.height && printerType != PrinterType.THREE_INCH)
        previewView.setZoomEnabled(editedImage.zoomData != null)
        editedImage.zoomData?.let { zoomData ->
            previewView.maxZoom = zoomData.maxZoom
            previewView.minZoom = zoomData.minZoom
            // Restores the saved zoom level and focal point, and double tap returns to that same
            // zoom.
            previewView.setZoom(zoomData.zoom, zoomData.zoomPoint.x, zoomData.zoomPoint.y)
            previewView.setDoubleTapScale(zoomData.zoom)
        }

        // The first visibility follows item.isEdited. Later updates use the two flags instead.
        undoImageView.visibility = if (!item.isEdited) View.GONE else View.VISIBLE
    }
}
