/*
 * Builds the print animation screen: a paper preview with the animated poster and step texts
 * stacked over it, plus a page counter and hint pinned to the bottom. The views are created in
 * property initializers and put together in root, and after that all changes arrive through the
 * four overridden setters. previewRect moves and resizes the poster area and the paper,
 * animationStatus drives the poster animation and the colour step texts, printingState shows or
 * hides the page counter, and onError stops the poster animation. None of the setters run for
 * their initial values, so the views keep their built-in state until the first assignment.
 */
package com.dorrevex.printer.main.animation

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.animation.PrintAnimationProgress
import com.dorrevex.printer.logic.main.animation.PrintAnimationStatus
import com.dorrevex.printer.logic.main.printer.PrintingState
import com.dorrevex.printer.logic.main.utils.DomainRect
import com.dorrevex.printer.main.preview.PaperViewImpl
import com.dorrevex.printer.main.utils.BitmapCacheImpl
import com.dorrevex.printer.main.utils.toRect
import com.dorrevex.printer.util.isDarkModeEnabled
import com.dorrevex.printer.util.txtRes
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.verticalLayout
import splitties.views.dsl.core.wrapContent

class PrintAnimationUiImpl(override val ctx: Context): PrintAnimationUi {

    /**
     * Kotlin runs property initializers from top to bottom, so each view must be declared before
     * the container that adds it.
     */
    private val posterImageView = PrintAnimationViewImpl(ctx, BitmapCacheImpl)
    private val paperView = PaperViewImpl(ctx)

    private val titleTextView = ctx.textView(theme = R.style.PrintAnimationTitle) {
        setShadowLayer(12f, 0f, 2f, color(R.color.animation_title_shadow))
    }

    private val descTextView = ctx.textView(theme = R.style.PrintAnimationDesc) {
        setShadowLayer(6f, 0f, 1f, color(R.color.animation_desc_shadow))
    }

    /**
     * The placeholder text formats the page counter as 1 of 1. It stays until a Printing state
     * replaces it.
     */
    private val progressTextView = ctx.textView(theme = R.style.PrintAnimationProgressText) {
        text = context.resources.getString(R.string.print_animation_progress_text, 1, 1)
    }

    private val hintTextView = ctx.textView(theme = R.style.PrintAnimationHint) {
        txtRes = R.string.print_animation_hint_text
    }

    /**
     * Gravity BOTTOM pushes the title and description to the lower edge of the poster area, with
     * 33dp left below the description.
     */
    private val textContainer = ctx.verticalLayout() {
        addView(titleTextView, lParams(wrapContent, wrapContent))
        addView(descTextView, lParams(wrapContent, wrapContent) {
            bottomMargin = dip(33)
        })
        gravity = Gravity.BOTTOM
    }

    private val imageContainer = ctx.frameLayout() {
        addView(posterImageView, lParams(matchParent, matchParent))
        addView(textContainer, lParams(matchParent, matchParent) {
            leftMargin = dip(20)
        })
    }

    /**
     * FrameLayout draws children in the order they are added: paper at the bottom, then the poster
     * with its texts, then the counter and hint column on top.
     */
    override val root = ctx.frameLayout() {
        val backgroundColor = if(ctx.isDarkModeEnabled) R.color.cod_grey else R.color.white
        setBackgroundColor(color(backgroundColor))
        // Keeps the left, right and bottom padding and sets a 56dp top inset.
        setPadding(paddingLeft, dip(56), paddingRight, paddingBottom)
        addView(paperView, lParams(matchParent, matchParent))
        addView(imageContainer, lParams(matchParent, matchParent))
        addView(context.verticalLayout() {
            addView(progressTextView, lParams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
            })
            addView(hintTextView, lParams(wrapContent, wrapContent) {
                gravity = Gravity.CENTER_HORIZONTAL
            })
        }, lParams(wrapContent, wrapContent) {
            bottomMargin = dip(32)
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        })
    }

    /**
     * The setter copies the rectangle's size and margins into the poster container's layout
     * params. This cast works because imageContainer was added to the root FrameLayout with
     * lParams.
     */
    override var previewRect: DomainRect = DomainRect()
        set(value) {
            with((imageContainer.layoutParams as FrameLayout.LayoutParams)) {
                height = value.height
                width = value.width
                topMargin = value.top
                leftMargin = value.left
                rightMargin = value.right
                // The params are assigned back so that the view requests a new layout, because
                // changing the fields in place does not.
                imageContainer.layoutParams = this
            }
            // The paper view gets the same rectangle and is invalidated so that it redraws at the
            // new position.
            paperView.inputRect = value.toRect()
            paperView.invalidate()
            field = value
        }

    /**
     * Every assignment forwards the animation data to the poster view, then restyles and rewrites
     * the title and description for the new progress step.
     */
    override var animationStatus: PrintAnimationStatus = PrintAnimationStatus(null,
        PrintAnimationProgress.Preparing)
        set(value) {
            posterImageView.printAnimationData = value.animationData
            setupTextColors(value)
            setupTexts(value)
            field = value
        }

    /**
     * field is set before the view updates, unlike the other setters. Only a Printing state shows
     * the counter.
     */
    override var printingState: PrintingState = PrintingState.Disabled
        set(value) {
            field = value
            when(value) {
                is PrintingState.Printing -> {
                    // Destructures Printing into its first two components. For example, current 2
                    // and total 5 are formatted into the progress string with those two numbers.
                    val (current, total) = value
                    progressTextView.text = ctx.resources.getString(R.string.print_animation_progress_text,
                        current, total)
                    progressTextView.visibility = View.VISIBLE
                }
                else -> progressTextView.visibility = View.GONE
            }
        }

    /**
     * The getter always returns Unit. Any assignment cancels the poster animation, whatever value
     * is passed.
     */
    override var onError: Unit
        get() = Unit
        set(value) { posterImageView.cancel() }

    private fun setupTextColors(value: PrintAnimationStatus) {
        // Yellow and Preparing get black text and every other step gets white. A new progress
        // value falls into the white branch unless it is listed here.
        val color = when (value.progress) {
            PrintAnimationProgress.Yellow,
            PrintAnimationProgress.Preparing -> R.color.black
            else -> R.color.white
        }
        // Each colour is resolved through the context of the view that uses it.
        titleTextView.setTextColor(titleTextView.color(color))
        descTextView.setTextColor(descTextView.color(color))
    }

    /**
     * Both when expressions list every progress value without an else, so adding a value to
     * PrintAnimationProgress means updating both before they compile.
     */
    private fun setupTexts(value: PrintAnimationStatus) {
        titleTextView.txtRes = when(value.progress) {
            PrintAnimationProgress.Yellow -> R.string.yellow_title
            PrintAnimationProgress.Magenta -> R.string.magenta_title
            PrintAnimationProgress.Cyan -> R.string.cyan_title
            PrintAnimationProgress.Coat -> R.string.coat_title
            PrintAnimationProgress.Preparing -> R.string.preparing_title
            // Finished and Initial pass null to txtRes instead of a string resource.
            PrintAnimationProgress.Finished, PrintAnimationProgress.Initial -> null
        }

        descTextView.txtRes = when(value.progress) {
            PrintAnimationProgress.Yellow -> R.string.yellow_desc
            PrintAnimationProgress.Magenta -> R.string.magenta_desc
            PrintAnimationProgress.Cyan -> R.string.cyan_desc
            PrintAnimationProgress.Coat -> R.string.coat_desc
            PrintAnimationProgress.Preparing -> R.string.preparing_desc
            PrintAnimationProgress.Finished, PrintAnimationProgress.Initial -> null
        }
    }
}
