/*
 * Renders one print-preview page as four stacked layers: a paper background, a zoomable image, a
 * mask and an undo button. The paper view's layout callback reports the printable rectangle, pads
 * the image to it and pins the undo button to its top-right corner. Zoom updates and undo clicks
 * are sent to the supplied consumers, tagged with the position stored by the latest render call.
 * Properties initialize in textual order, so the image and undo views exist before init wires them
 * into the paper callback, and root is built last.
 */
package com.dorrevex.printer.main.preview

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.dorrevex.printer.R
import com.dorrevex.printer.common.put
import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.ZoomData
import com.dorrevex.printer.util.loadPrinterLikeImage
import com.dorrevex.printer.widgets.PolaroidTouchImageView
import io.reactivex.functions.Consumer
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageButton
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent
import splitties.views.padding

class PreviewItemUi(
    override val ctx: Context,
    private val layoutRectS: Consumer<DomainRect>,
    private val zoomS: Consumer<Pair<ZoomData, Int>>,
    private val undoClickS: Consumer<Int>
) : PreviewItemUiContract {

    /**
     * Set by render and read by the click and zoom listeners, so each event carries the currently
     * bound position. It stays 0 before the first render.
     */
    private var itemPosition: Int = 0
    /**
     * Keeps the undo button visible after a zoom update even when the image is not zoomed.
     */
    private var isImageEdited: Boolean = false
    /**
     * Assigned in init because its layout callback uses previewView and undoImageView, which are
     * created above.
     */
    private val backgroundView: PaperViewImpl
    private val maskView = MaskView(ctx)
    private val previewView: PolaroidTouchImageView = PolaroidTouchImageView(ctx).apply {
        scaleType = ImageView.ScaleType.CENTER
        cropToPadding = true

        // Multi-touch gestures keep the parent from intercepting touch events
        setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // With two or more pointers, a down or move event stops the parent from
                // intercepting and returns false, so the view's own zoom handling receives it.
                // Every other event is consumed by this listener.
                return if (event.pointerCount >= 2) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                            parent.requestDisallowInterceptTouchEvent(true)
                            false
                        }
                        MotionEvent.ACTION_UP -> {
                            parent.requestDisallowInterceptTouchEvent(false)
                            true
                        }
                        else -> true
                    }
                } else {
                    true
                }
            }
        })
    }

    private val undoImageView = imageButton {
        setImageResource(R.drawable.undo_edit)
        backgroundColor = color(android.R.color.transparent)
        padding = dip(10)
        visibility = View.GONE
        // Reports the position of the item bound at click time.
        setOnClickListener { undoClickS.put(itemPosition) }
    }

    init {
        previewView.setOnUpdateListener(object : PolaroidTouchImageView.OnUpdateListener {
            override fun onUpdate() {
                // Sends the current zoom paired with the position. Undo is shown when the image
                // was edited or is zoomed.
                zoomS.put(previewView.zoomData to itemPosition)
                undoImageView.visibility =
                    if (isImageEdited || previewView.isZoomed) View.VISIBLE else View.GONE
            }
        })

        backgroundView = PaperViewImpl(ctx).apply {
            // Example: with a 1000x1500 paper and a rect of (50, 80, 950, 1420), the image gets
            // padding of 50, 80, 50 and 80, and the undo button gets a top margin of 80 and a
            // right margin of 50.
            onLayout = { size, rect ->
                layoutRectS.put(rect)

                val rightPadding = size.width - rect.right
                previewView.setPadding(
                    rect.left,
                    rect.top,
                    rightPadding,
                    size.height - rect.bottom
                )

                undoImageView.layoutParams = (undoImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topMargin = rect.top
                    rightMargin = rightPadding
                }

                previewView.updateRect(rect)
            }
        }
    }

    /**
     * Children stack in the order they are added: the paper is at the bottom and undo is on top.
     */
    override val root: View = constraintLayout {
        add(backgroundView, lParams(matchParent, matchParent))

        add(previewView, lParams(matchParent, matchParent))

        add(maskView, lParams(matchParent, matchParent))

        add(undoImageView, lParams(wrapContent, wrapContent) {
            topToTop = PARENT_ID
            endToEnd = PARENT_ID
        })
    }

    override fun render(item: PreviewImage, position: Int) {
        itemPosition = position
        isImageEdited = item.editedImage != null
        // An edited copy takes precedence over the original for the path, size and zoom.
        val image = item.editedImage ?: item

        previewView.visibility = View.VISIBLE
        previewView.loadPrinterLikeImage(image.contentPath)
        // Only landscape images (width greater than height) are flagged. Square images are not.
        previewView.setHasInternalRotation(image.width > image.height)
        previewView.setZoomEnabled(image.zoomData != null)
        // The zoom limits are set before setZoom, and double-tap is set to scale back to that same
        // zoom.
        image.zoomData?.run {
            previewView.maxZoom = maxZoom
            previewView.minZoom = minZoom
            previewView.setZoom(zoom, zoomPoint.x, zoomPoint.y)
            previewView.setDoubleTapScale(zoom)
        }
        // Uses item.isEdited. A later zoom update recomputes visibility from isImageEdited and the
        // zoom state instead.
        undoImageView.visibility = if (item.isEdited) View.VISIBLE else View.GONE
    }
}
