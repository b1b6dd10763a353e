/*
 * Builds the photos home screen in code: a constraint layout holding a centered progress bar, a
 * title at the top start, and a four-column vertical grid list below the title. The list's adapter
 * supplies the click relay handed to callers and backs photosImagesList, while isLoaderVisible
 * shows or hides the progress bar. All views are created in init before the layout that constrains
 * them to each other is assembled.
 */
package com.dorrevex.printer.main.home.photos

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.jakewharton.rxrelay2.Relay
import com.dorrevex.printer.R
import com.dorrevex.printer.common.getValue
import com.dorrevex.printer.common.setValue
import com.dorrevex.printer.logic.main.data.PhotoImage
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.onItemRangeInserted
import com.dorrevex.printer.widgets.ListDiffAdapter
import com.dorrevex.printer.widgets.PhotoItemDiffUtil
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.bottomPadding
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.styles.AndroidStyles
import splitties.views.dsl.core.textView
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.existingOrNewId
import splitties.views.topPadding

class PhotosScreenImpl(override val ctx: Context) : PhotosUi {

    override val root: View
    override val photosItemClickS: Relay<Int>

    /**
     * Created on first use, which is the adapter assignment in init; the insert callback below
     * only reads photosRecyclerView when it fires, after construction has set that field.
     */
    private val photosAdapter: ListDiffAdapter<PhotoImage> by lazy {
        // Example: with 8 items shown, appending 4 gives positionStart 8, itemCount 4 and
        // items.size 12, so the grid scrolls to put item 8 at the top; a first fill of 12 into an
        // empty list has itemCount equal to size and does not scroll.
        ListDiffAdapter(PhotoItemDiffUtil(),
            { PhotosItemUiImpl(ctx) })
            .apply {
                // Scroll to newly inserted items unless they make up the whole list
                onItemRangeInserted { positionStart, itemCount ->
                    if (itemCount < items.size)
                        (photosRecyclerView.layoutManager as GridLayoutManager).scrollToPositionWithOffset(positionStart, 0)
                }
            }
    }

    private val photosRecyclerView : RecyclerView
    private val photosTitleTextView: TextView
    private val progressBar: ProgressBar

    /**
     * Every value is stored, but only a positive one scrolls, so 0 or a negative value leaves the
     * visible position as it is.
     */
    override var scrollPosition = 0
        set(value) {
            field = value
            if (scrollPosition > 0) photosRecyclerView.scrollToPosition(value)
        }

    init {
        // Change animations are turned off in this block so rebinding an updated item does not
        // cross-fade; the cast there fails if the animator is replaced by one that is not a
        // SimpleItemAnimator.
        photosRecyclerView = ctx.recyclerView(R.id.photos_recycler_view) {
            adapter = photosAdapter
            // Four columns, vertical, not reversed, so positions fill row by row: position 9 sits
            // in row 2, column 1, counting from zero.
            GridLayoutManager(
                null, 4,
                GridLayoutManager.VERTICAL, false
            ).also {
                layoutManager = it
                clipToPadding = true
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
        photosTitleTextView = ctx.textView(R.id.photos_title_text_view, theme = R.style.PhotosTitleText) {
            setText(R.string.home_title)
        }

        progressBar = AndroidStyles(ctx).progressBar.default()

        // Clicks come straight from the adapter's relay; PhotosScreenUi treats each emitted Int as
        // the clicked position.
        photosItemClickS = photosAdapter.clickS

        root = ctx.constraintLayout {
            // The dark mode check runs once, while the layout is built, so the background does not
            // follow a later theme change on this instance.
            backgroundColor = color(if (ctx.isDarkModeEnabled) R.color.cod_grey else R.color.white)
            topPadding = dip(56)
            bottomPadding = dip(56)

            // Constraining all four edges to the parent centers the spinner inside the padded
            // area.
            addView(progressBar, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
            })

            addView(photosTitleTextView, lParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {
                dip(14).also {
                    startToStart = PARENT_ID
                    // marginStart exists only from API 17; older versions fall back to a left
                    // margin, which does not flip for right-to-left layouts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) marginStart = it else leftMargin = it
                }
                dip(14).also {
                    topToTop = PARENT_ID
                    topMargin = it
                }
            })

            // MATCH_CONSTRAINT height stretches the list from 14dp below the title down to the
            // parent's bottom padding, so it scrolls within that space instead of growing with its
            // items.
            addView(photosRecyclerView, lParams(ViewGroup.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT) {
                dip(14).also {
                    startToStart = PARENT_ID
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) marginStart = it else leftMargin = it
                }
                dip(14).also {
                    endToEnd = PARENT_ID
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) marginEnd = it else rightMargin = it
                }
                dip(14).also {
                    // Constraints refer to views by id, so the title's id is used, or one is
                    // generated if it has none.
                    topToBottom = photosTitleTextView.existingOrNewId
                    topMargin = it
                }
                bottomToBottom = PARENT_ID
            })
        }
    }

    /**
     * Reads and writes go straight to the adapter's items, so inserts the adapter reports for a
     * new list reach the scroll callback above.
     */
    override var photosImagesList by photosAdapter::items

    /**
     * Backed by androidx isVisible, so false hides the spinner as GONE and frees its space.
     */
    override var isLoaderVisible by progressBar::isVisible
}
