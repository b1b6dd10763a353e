/*
 * Builds a compact printer status card in code as a ConstraintLayout holding a status icon, title,
 * subtitle, error text, battery icon and text, a progress row and a filled action button. Callers
 * drive it by assigning the contract properties; each setter writes to its view and, for most,
 * toggles visibility, and the constraints then reflow around the hidden views. Every child view is
 * a property initialized above root, so root's layout block can reference them; root in turn must
 * exist before the click streams are created from it.
 */
package com.dorrevex.printer.main.status

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.common.getValue
import com.dorrevex.printer.common.setValue
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.txt
import com.dorrevex.printer.util.txtRes
import io.reactivex.Observable
import splitties.dimensions.dip
import splitties.resources.color
import splitties.resources.drawable
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToTopOf
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.endToStartOf
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToEndOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.core.styles.AndroidStyles
import splitties.views.dsl.material.MaterialComponentsStyles

class PrinterStatusComponentSmall(override val ctx: Context) : PrinterStatusComponentSmallContract {

    // Write-only: the resource is only pushed to the view, never read back.
    override var iconRes: Int?
        get() = null
        set(value) {
            // Null leaves the previous image in place and only hides the view; 0 is still passed
            // to setImageResource but hides the icon, so iconRes = 0 makes the text views fall
            // back to their 28dp goneStartMargin.
            value?.let { res -> statusIcon.setImageResource(res) }
            statusIcon.isVisible = value != null && value != 0
        }

    override var error: CharSequence?
        get() = errorText.text
        set(value) {
            errorText.text = value
            // Only null hides the error; an empty string keeps the view visible and still takes
            // its 18dp top margin.
            errorText.isVisible = value != null
        }

    override var batteryIconRes: Int?
        get() = null
        set(value) {
            // Null leaves the previous battery image showing, and visibility is never changed
            // here, so the battery icon stays visible.
            value?.let { batteryIcon.setImageResource(it) }
        }

    override var progress: CharSequence?
        get() = progressText.text
        set(value) {
            progressText.text = value
            // Visibility is toggled on the whole container, so the spinner appears whenever
            // progress is non-null, even with empty text.
            progressContainer.isVisible = value != null
        }

    private val statusIcon: ImageView = imageView {
    }

    private val titleText: TextView = textView(theme = R.style.PrinterStatusTitleText)
    private val subTitleText: TextView = textView(theme = R.style.PrinterStatusSubTitleText)
    private val errorText: TextView = textView(theme = R.style.PrinterStatusErrorText)

    private val batteryIcon: ImageView = imageView {}
    /**
     * Starts gone, and the title's end constraint is attached to it.
     */
    private val batteryText: TextView = textView {
        visibility = View.GONE
    }

    private val progressBar: ProgressBar = AndroidStyles(ctx).progressBar.default {
    }
    private val progressText: TextView = textView(theme = R.style.PrinterStatusProgressText)
    /**
     * Hidden until progress is assigned; it holds an 18dp spinner with the text 4dp after it,
     * centered as a group.
     */
    private val progressContainer: LinearLayout = linearLayout {
        isVisible = false
        addView(progressBar, LinearLayout.LayoutParams(dip(18), dip(18)))
        addView(progressText, LinearLayout.LayoutParams(wrapContent, wrapContent).apply {
            startMargin = dip(4)
        })
        gravity = Gravity.CENTER
    }

    override var actionButton: Button = MaterialComponentsStyles(ctx).button.filled(
        theme = R.style.PrinterStatusActionButton
    ) {
        // The colors and background are picked once, from the dark-mode state of ctx at
        // construction; a later mode change does not restyle the button.
        if (ctx.isDarkModeEnabled) {
            backgroundTintList = ContextCompat.getColorStateList(ctx, R.color.black)
            setTextColor(color(R.color.white))
            background = drawable(R.drawable.printer_status_action_dark_button)
        } else {
            backgroundTintList = ContextCompat.getColorStateList(ctx, R.color.white)
            setTextColor(color(R.color.black))
            background = drawable(R.drawable.printer_status_action_light_button)
        }
    }

    /**
     * Delegates through a property reference, so reads and writes go straight to the view's text.
     */
    override var title: CharSequence by titleText::txt

    override var subTitle: CharSequence by subTitleText::txt

    override val root: View = constraintLayout {
        // Makes the whole card clickable, which is the source of smallComponentRootClickS.
        isClickable = true

        add(statusIcon, lParams(wrapContent, wrapContent) {
            startOfParent()
            topOfParent()
        })

        add(batteryIcon, lParams(wrapContent, wrapContent) {
            endOfParent(dip(28))
            topOfParent(dip(26))
        })

        add(batteryText, lParams(wrapContent, wrapContent) {
            endToStartOf(batteryIcon, dip(2))
            topOfParent(dip(28))
        })

        // Width 0 stretches the title from the icon's end to 6dp before the battery text.
        add(titleText, lParams(width = 0, height = wrapContent) {
            startToEndOf(statusIcon)
            topOfParent(dip(28))
            endToStartOf(batteryText, dip(6))
            goneStartMargin = dip(28)
        })

        add(subTitleText, lParams(width = 0, height = wrapContent) {
            startToEndOf(statusIcon)
            topToBottomOf(titleText, dip(18))
            endOfParent(dip(28))
            // The subtitle fills the gap between title and action button; verticalBias 0 pins it
            // to the top of that gap.
            bottomToTopOf(actionButton, dip(12))
            goneStartMargin = dip(28)
            verticalBias = 0f
        })

        add(errorText, lParams(width = 0, height = wrapContent) {
            startToEndOf(statusIcon)
            topToBottomOf(subTitleText, dip(18))
            endOfParent(dip(28))
            // Anchored to both the subtitle and the parent bottom, with bias 0 keeping it directly
            // under the subtitle.
            bottomOfParent(dip(24))
            goneStartMargin = dip(28)
            verticalBias = 0f
        })

        // Width 0 with both horizontal sides tied to the parent makes the row full width, and its
        // own gravity centers the spinner and text. It sits 46dp below the subtitle at a fixed
        // 62dp height.
        add(progressContainer, lParams(width = 0, height = dip(62)) {
            centerHorizontally()
            topToBottomOf(subTitleText, dip(46))
            bottomOfParent(dip(16))
        })

        // Tying both horizontal edges to the parent centers the button, 24dp above the bottom.
        add(actionButton, lParams(wrapContent, wrapContent) {
            endOfParent()
            startOfParent()
            bottomOfParent(dip(24))
            topToBottomOf(statusIcon)
        })

    }


    /**
     * Emits once per tap on the card background; taps handled by the action button do not reach
     * it.
     */
    override var smallComponentRootClickS = root.clicks()

    override var actionButtonClickS: Observable<Unit> = actionButton.clicks()

    override var batteryTextRes: Int? by batteryText::txtRes
}
