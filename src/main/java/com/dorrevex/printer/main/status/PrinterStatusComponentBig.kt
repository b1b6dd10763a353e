/*
 * Builds a scrolling printer status screen with a title, a subtitle, and a three-page instruction
 * pager with a circle indicator. Each page UI the adapter creates receives the two relays, and
 * these relays are exposed as the contract's click streams for callers to subscribe to. Property
 * initialisers run in declaration order, so the pager, which pulls in the lazy adapter, exists
 * before the indicator binds to it. Both of these exist before the root lays them out.
 */
package com.dorrevex.printer.main.status

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.jakewharton.rxrelay2.PublishRelay
import com.dorrevex.printer.R
import com.dorrevex.printer.common.getValue
import com.dorrevex.printer.common.setValue
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.txtRes
import com.dorrevex.printer.widgets.SimpleListAdapter

import io.reactivex.Observable

import me.relex.circleindicator.CircleIndicator3

import splitties.dimensions.dip
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.scrollView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

class PrinterStatusComponentBig(override val ctx: Context) :
    PrinterStatusComponentBigContract {

    /**
     * A PublishRelay delivers only to subscribers present at the moment of emission, so earlier
     * clicks are not replayed.
     */
    private val nextClickS = PublishRelay.create<Int>()
    private val actionClickS = PublishRelay.create<Int>()

    /**
     * Lazy, so the adapter is built the first time it is read, which is when viewPager is
     * initialised.
     */
    private val printerStatusAdapter by lazy {
        SimpleListAdapter<PrinterStatusItem>(true) {
            PrinterStatusItemUi(ctx, nextClickS, actionClickS)
        }.apply {
            items = listOf(firstPage, secondPage, thirdPage)
        }
    }

    private val title = textView(theme = R.style.PrinterStatusTitleText)

    private val subTitle = textView(theme = R.style.PrinterStatusSubTitleText)

    /**
     * The indicator and the root read this during construction, so assigning another pager later
     * leaves the original one on screen.
     */
    override var viewPager: ViewPager2 = ViewPager2(ctx).apply {
        adapter = printerStatusAdapter
    }

    private val indicatorColorType =
        if (ctx.isDarkModeEnabled) R.layout.circle_indicator_dark else R.layout.circle_indicator

    /**
     * This is inflated with no parent, so it gets its layout params only when added below.
     * setViewPager needs viewPager, which is why this field comes after it.
     */
    private val circleIndicator3: View =
        ((ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(indicatorColorType, null, false) as CircleIndicator3).apply {
            setViewPager(viewPager)
        }

    /**
     * Setting either id writes through to that text view's txtRes property.
     */
    override var titleRes by title::txtRes
    override var subTitleRes by subTitle::txtRes
    override var nextButtonClickS: Observable<Int> = nextClickS
    override var actionButtonClickS: Observable<Int> = actionClickS

    /**
     * Example of the minimum height: on a 2000 px tall display at density 3, the result is 2000 −
     * 168 − 72 = 1760 px.
     */
    override val root = scrollView {
        addView(
            constraintLayout {
                // screen height minus 56dp and 24dp
                minHeight = resources.displayMetrics.heightPixels
                    .minus(dip(56))
                    .minus(dip(24))
                addView(
                    title,
                    lParams(width = matchConstraint, height = wrapContent) {
                        startOfParent(dip(28))
                        endOfParent(dip(28))
                        topOfParent(dip(12))
                    }
                )
                addView(
                    subTitle,
                    lParams(width = matchParent, height = wrapContent) {
                        startToStartOf(title)
                        topToBottomOf(title, dip(12))
                        endOfParent(dip(28))
                    }
                )
                addView(
                    circleIndicator3,
                    lParams(width = matchParent, height = dip(26)) {
                        topToBottomOf(subTitle)
                        bottomOfParent()
                        // A bias of 0.45 places the 26 dp indicator 45% of the way down the free
                        // space between the subtitle and the bottom.
                        verticalBias = .45f
                    }
                )
                // The pager spans the same area from the subtitle to the bottom and is added after
                // the indicator.
                addView(
                    viewPager,
                    lParams(width = matchParent, height = matchConstraint) {
                        topToBottomOf(subTitle)
                        bottomOfParent()
                    }
                )
            }, lParams(width = matchParent, height = wrapContent)
        )
        // Stretches the content to the viewport height when it is shorter than the viewport.
        isFillViewport = true
    }
}
