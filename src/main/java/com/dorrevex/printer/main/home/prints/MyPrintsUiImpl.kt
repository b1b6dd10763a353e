/*
 * Builds the my-prints screen in code, with a title, a progress bar and a list of prints stacked
 * vertically, and exposes user actions as Rx streams. Assigning prints feeds a diff adapter and
 * re-attaches an ItemTouchHelper whose swipe callback emits the swiped print on swipesToDelete.
 * revealSwipeToDelete schedules a delayed nudge of the first row, and the end of that animation
 * emits on swipeToDeleteRevealFinishes, as does the first handler given to the swipe callback. The
 * lazy adapter and helper are first created while the item-click stream and recycler view are
 * being built.
 */
package com.dorrevex.printer.main.home.prints

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView

import androidx.core.animation.addListener
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.R
import com.dorrevex.printer.common.getValue
import com.dorrevex.printer.common.put
import com.dorrevex.printer.common.setValue
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.widgets.ListDiffAdapter
import com.dorrevex.printer.widgets.PrintDiffUtil

import io.reactivex.Observable

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.bottomPadding
import splitties.views.dsl.core.add
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.styles.AndroidStyles
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.verticalMargin
import splitties.views.dsl.recyclerview.recyclerView
import splitties.views.topPadding

class MyPrintsUiImpl(override val ctx: Context) : MyPrintsUi {

    /**
     * Although lazy, this is created during construction, because itemClicks below reads it. Each
     * row view comes from a new MyPrintsItemUiImpl.
     */
    private val printsAdapter: ListDiffAdapter<Print> by lazy {
        ListDiffAdapter(PrintDiffUtil) { MyPrintsItemUiImpl(ctx) }
    }
    /**
     * Properties initialize in declaration order, so this line is what first creates
     * printsAdapter.
     */
    override val itemClicks: Observable<Int> = printsAdapter.clickS

    override val swipesToDelete = PublishRelay.create<Print>()
    override val swipeToDeleteRevealFinishes = PublishRelay.create<Unit>()

    private val swipeToDeleteHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(
            MyPrintsSwipeToDeleteCallback(
                ctx,
                {
                    // Cancelling the running hint animation fires its onCancel listener, which
                    // snaps the image back to translation 0 before the finish is reported.
                    swipeToDeleteRevealAnimator?.cancel()
                    swipeToDeleteRevealFinishes.put(Unit)
                },
                { position ->
                    swipesToDelete.put(printsAdapter.items[position])
                }
            )
        )
    }

    override var prints: List<Print> = emptyList()
        set(value) {
            printsAdapter.items = value
            field = value
            // ItemTouchHelper ignores an attach to the RecyclerView it already holds. Detaching
            // first forces a full re-registration on every assignment.
            swipeToDeleteHelper.attachToRecyclerView(null)
            swipeToDeleteHelper.attachToRecyclerView(myPrintsRecyclerView)
        }

    private val myPrintsTitleTextView = textView(theme = R.style.PhotosTitleText) {
        id = R.id.my_prints_title_text_view
        setText(R.string.my_prints_title)
    }

    private val myPrintsRecyclerView = recyclerView {
        id = R.id.my_prints_recycler_view
        adapter = printsAdapter
        layoutManager = LinearLayoutManager(ctx)
        // This is the first read of swipeToDeleteHelper, which builds the helper and attaches it
        // to this list.
        swipeToDeleteHelper.attachToRecyclerView(this)
    }

    private val progressBar = AndroidStyles(ctx).progressBar.default()

    /**
     * The property delegates to the progress bar's isVisible extension, so setting false makes the
     * bar GONE rather than INVISIBLE.
     */
    override var isLoaderVisible: Boolean by progressBar::isVisible

    override val root: View = verticalLayout {
        backgroundColor = color(if (ctx.isDarkModeEnabled) R.color.cod_grey else R.color.white)
        topPadding = dip(56)
        bottomPadding = dip(56)
        add(
            myPrintsTitleTextView,
            lParams {
                startMargin = dip(14)
                verticalMargin = dip(14)
            }
        )
        add(progressBar, lParams())
        add(myPrintsRecyclerView, lParams(matchParent, matchParent))
    }

    private var swipeToDeleteRevealAnimator: ObjectAnimator? = null
    override fun revealSwipeToDelete() {
        // The animation runs on the main thread after SWIPE_TO_DELETE_ANIM_DELAY. If no view
        // holder exists for position 0 at that point, nothing animates and no finish event is
        // emitted.
        myPrintsRecyclerView.postDelayed({ animateSwipeToDelete() }, SWIPE_TO_DELETE_ANIM_DELAY)
    }

    // Nudges the first item sideways a few times to hint that it can be swiped to delete.
    private fun animateSwipeToDelete() {
        val viewHolder = myPrintsRecyclerView.findViewHolderForAdapterPosition(0) ?: return
        val itemView = viewHolder.itemView
        // The slide distance is the row width scaled by SWIPE_TO_DELETE_REVEALED_WIDTH, and it
        // moves the image left.
        val translateAmount = itemView.width * SWIPE_TO_DELETE_REVEALED_WIDTH
        val printImageView = itemView.findViewById<ImageView>(R.id.my_prints_item_image_view)!!
        val revealedRectangle = itemView.findViewById<ImageView>(R.id.my_prints_item_revealed_rectangle)!!
        with(ObjectAnimator.ofFloat(printImageView, View.TRANSLATION_X, 0f, -translateAmount, 0f)) {
            interpolator = AccelerateDecelerateInterpolator()
            duration = SWIPE_TO_DELETE_ANIM_DURATION
            // A repeatCount of 2 gives three out-and-back runs, so the full hint takes three times
            // SWIPE_TO_DELETE_ANIM_DURATION.
            repeatCount = 2
            // The revealed rectangle is shown when the animation starts and hidden again in the
            // onEnd listener below.
            addListener(
                onStart = {
                    revealedRectangle.visibility = View.VISIBLE
                },
                onCancel = {
                    printImageView.translationX = 0f
                }
            )
            addListener(onEnd = {
                revealedRectangle.visibility = View.GONE
                swipeToDeleteRevealFinishes.put(Unit)
            })
            start()
            // The animator is kept so the swipe handler above can cancel it mid-run.
            swipeToDeleteRevealAnimator = this
        }
    }
}
