/*
 * Builds the print preview screen: a swipeable pager of preview pages, a pre-print overlay, a
 * print button, a copy counter and a pinch-to-zoom hint, all placed in one constraint layout.
 * Property setters push state from the caller into these views, while Rx streams carry page size,
 * zoom, undo and button events back out. The item views created by the adapter feed the shared
 * relays, so every page reports into the same streams, tagged with an index where the stream type
 * includes one.
 */
package com.dorrevex.printer.main.preview

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.jakewharton.rxbinding3.viewpager2.pageSelections
import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.PrePrintImage
import com.dorrevex.printer.logic.main.preview.PreviewImage
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.logic.main.utils.ZoomData
import com.dorrevex.printer.main.utils.BitmapCache
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.widgets.SimpleListAdapter
import io.reactivex.Observable
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.above
import splitties.views.dsl.constraintlayout.below
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.wrapContent

class PreviewUiImpl(
    override val ctx: Context,
    bitmapCache: BitmapCache
) : PreviewUi {

    override var previewImages: List<PreviewImage> = mutableListOf()
        set(value) {
            field = value
            // Handing the list to the adapter lets it show the new pages.
            previewAdapter.items = value
        }

    private val previewAdapter: SimpleListAdapter<PreviewImage> by lazy {
        // The factory only runs when the pager creates a page, and each page gets the same three
        // relays.
        SimpleListAdapter(true, false) { PreviewItemUi(ctx, previewSizeRelay, previewZoomRelay, undoClickRelay) }
    }

    override var printImage: PrePrintImage? = null
        set(value) {
            when {
                // A non-null image shows the pre-print overlay; null hides it.
                value != null -> preprintUi.show(value)
                else -> preprintUi.hide()
            }

            field = value
        }

    private val previewViewPager = ViewPager2(ctx).apply {
        adapter = previewAdapter
        // Keeps one neighbouring page on each side built, so swipes show a ready page.
        offscreenPageLimit = 1
    }

    private val printButtonComponent: PrintButtonUiContract = PrintButtonUi(ctx)
    private val previewCopyView = PreviewCopyComponentUi(ctx)
    private val preprintUi: PreprintUiContract = PrePrintUi(ctx, bitmapCache)

    override var updateData: Unit = Unit
        set(_) = previewAdapter.notifyDataSetChanged()

    private val previewSizeRelay: PublishRelay<DomainRect> = PublishRelay.create()
    override val previewRectS: Observable<DomainRect> = previewSizeRelay

    private val previewZoomRelay: PublishRelay<Pair<ZoomData, Int>> = PublishRelay.create()
    override val previewZoomS: Observable<Pair<ZoomData, Int>> = previewZoomRelay
        .filter {
            // Zoom events whose rect bottom is NaN are dropped, since NaN never equals itself and
            // would slip past the de-duplication below.
            !it.first.rect.bottom.isNaN()
        }
        .distinctUntilChanged()

    private val undoClickRelay: PublishRelay<Int> = PublishRelay.create()
    override val undoClickS: Observable<Int> = undoClickRelay

    // Emits whether the print button was in the disabled state when it was clicked
    override val printClickS: Observable<Boolean> = printButtonComponent.printClicks
        .map {
            // The state is read at click time, so a click while Disabled emits true and any other
            // state emits false.
            printButtonComponent.printingState == PrintingState.Disabled
        }
    override val minusClickS: Observable<Unit> = previewCopyView.minusClickS
    override val plusClickS: Observable<Unit> = previewCopyView.plusClickS

    override var selectedCopies: Int by previewCopyView::copiesCounter

    override val selectedPositionS: Observable<Int> = previewViewPager.pageSelections()
        .skipInitialValue()

    override var selectedPos: Int = 0
        set(value) {
            // Posting defers the jump until the pager can handle it. The field is updated at once,
            // so it may read the new page before the pager shows it.
            previewViewPager.post {
                // false jumps straight to the page with no scroll animation.
                previewViewPager.setCurrentItem(value, false)
            }
            field = value
        }

    override var printButtonState by printButtonComponent::printingState

    private val pinchHintOverlay: FrameLayout = createHintOverlay(
        R.drawable.ic_pinch_to_zoom,
        R.string.pinch_to_zoom_text
    ).apply {
        // The hint starts visible until showPinchHint is set to false.
        isVisible = true
    }

    override var animationDurationUpdate: Long = 0L
        set(value) {
            // One duration is passed to both animated components so their animations stay in step.
            preprintUi.updateAnimation(value)
            printButtonComponent.updateAnimation(value)
            field = value
        }

    override var allowSwipe: Boolean = false
        set(value) {
            previewViewPager.isUserInputEnabled = value
            field = value
        }

    override var showPinchHint: Boolean by pinchHintOverlay::isVisible

    override val root: View = ctx.constraintLayout {
        id = View.NO_ID
        setBackgroundColor(
            if (ctx.isDarkModeEnabled) {
                context.color(R.color.cod_grey)
            } else {
                context.color(R.color.white)
            }
        )

        // Only the top padding changes, to 56dp; the other sides keep their current padding.
        setPadding(paddingLeft, dip(56), paddingRight, paddingBottom)

        add(printButtonComponent.root, lParams(wrapContent, wrapContent) {
            endOfParent(dip(16))
            bottomOfParent(dip(16))
        })

        add(previewViewPager, lParams {
            topOfParent()
            startOfParent()
            endOfParent()
            above(printButtonComponent.root)
        })

        // Gets the same constraints as the pager and is added after it, so it draws on top of the
        // pages.
        add(preprintUi.root, lParams {
            topOfParent()
            startOfParent()
            endOfParent()
            above(printButtonComponent.root)
        })

        add(previewCopyView.root, lParams(wrapContent, wrapContent) {
            endOfParent()
            startOfParent()
            below(previewViewPager)
            bottomOfParent()
        })

        // Added last and matching the parent, the hint covers every other view while visible.
        add(pinchHintOverlay, lParams(matchParent, matchParent))
    }

}
