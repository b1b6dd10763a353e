/*
 * Draws a red background and a trash icon behind print rows swiped left, and reports the swiped
 * row's position. ItemTouchHelper calls onChildDraw on each frame, which halves the finger offset,
 * shifts the row by that amount and re-bounds the two shared drawables from the offset and a
 * height derived from the row width.
 */
package com.dorrevex.printer.main.home.prints

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.dorrevex.printer.R

import splitties.resources.color
import splitties.resources.drawable

/**
 * Width-to-height ratio of a print card, used to derive the row height from its inner width.
 */
private const val PRINT_ASPECT_RATIO = 1.6f
/**
 * Extra pixels the background reaches to the left of the shifted row edge.
 */
private const val ROUNDED_CORNER_OFFSET = 50

/**
 * Used to implement swipe action on RecyclerView items. This sets up the swipe-to-delete function
 * and reports the swiped item's position once a swipe has completed.
 */
class MyPrintsSwipeToDeleteCallback(
    context: Context,
    private val onSwipeStarted: () -> Unit,
    private val onSwipeCompleted: (Int) -> Unit
) : ItemTouchHelper.SimpleCallback(
    0,
    ItemTouchHelper.LEFT
) {

    private val iconDrawable: Drawable? = context.drawable(R.drawable.ic_trash)
    private val background = ColorDrawable(context.color(R.color.red))
    private val horizontalMargin =
        context.resources.getDimensionPixelSize(R.dimen.print_item_horizontal_margin)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ) = false

    /**
     * Fires onSwipeStarted on every call, whatever actionState is, including when the selection is
     * cleared.
     */
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        onSwipeStarted()
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        onSwipeCompleted(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        /**
         * the item is moved by only half of the swipe distance
         */val swipeAnimationCoefficient = 2
        // Passing the halved dX makes the row trail the finger at half speed, and the same value
        // sizes the drawables below so they stay aligned with it.
        super.onChildDraw(
            canvas,
            recyclerView,
            viewHolder,
            dX / swipeAnimationCoefficient,
            dY,
            actionState,
            isCurrentlyActive
        )

        val itemView = viewHolder.itemView
        // Example: a width of 1080 and a margin of 40 give (1080 − 80) / 1.6 = 625 px, which is
        // used instead of the view's own height.
        val itemHeight = ((itemView.width - (horizontalMargin * 2)) / PRINT_ASPECT_RATIO).toInt()
        val dXInt = (dX / swipeAnimationCoefficient).toInt()

        drawBackground(canvas, itemView, dXInt, itemHeight)
        drawIcon(canvas, itemView, dXInt, itemHeight)
    }

    private fun drawBackground(canvas: Canvas, itemView: View, dX: Int, itemHeight: Int) {
        // Only a left swipe gives a negative dX; otherwise zero bounds make draw paint nothing.
        if (dX < 0) {
            background.apply {
                this.bounds = (Rect(
                    itemView.right + dX - ROUNDED_CORNER_OFFSET,
                    itemView.top,
                    itemView.right,
                    itemView.top + itemHeight
                ))
            }
        } else background.setBounds(0, 0, 0, 0)
        background.draw(canvas)
    }

    private fun drawIcon(canvas: Canvas, itemView: View, dX: Int, itemHeight: Int) {
        iconDrawable?.let {
            when {
                // The icon appears only once the row has moved more than twice the margin, and it
                // is centred in the uncovered strip less one margin. Example: dX −150, margin 40
                // and icon width 48 give a left edge of right − 119 and a right edge of right −
                // 71.
                dX < -horizontalMargin * 2 -> (
                        Rect(
                            itemView.right + (dX - horizontalMargin - it.intrinsicWidth) / 2,
                            itemView.top + (itemHeight - it.intrinsicHeight) / 2,
                            itemView.right + (dX - horizontalMargin + it.intrinsicWidth) / 2,
                            itemView.top + (itemHeight - it.intrinsicHeight) / 2 + it.intrinsicHeight
                        ).also(it::setBounds))
                else -> it.setBounds(0, 0, 0, 0)
            }
            it.draw(canvas)
        }
    }
}
