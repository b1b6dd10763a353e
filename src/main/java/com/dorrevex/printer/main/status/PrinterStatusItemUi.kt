/*
 * Builds a status-step view in code, with an image, a two-digit step number, an auto-sized
 * instruction and two stacked outlined buttons. All child views are created once as fields, and
 * root then places them with ConstraintLayout constraints. Each render call overwrites the view
 * contents from a PrinterStatusItem. It also rebinds both button clicks, so they push that item's
 * position into the next or action consumer.
 */
package com.dorrevex.printer.main.status

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.google.android.material.button.MaterialButton
import com.dorrevex.printer.R
import com.dorrevex.printer.common.put
import com.dorrevex.printer.util.isDarkModeEnabled

import io.reactivex.functions.Consumer

import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.existingOrNewId
import splitties.views.onClick
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.core.add
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.margin
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles

class PrinterStatusItemUi(
    override val ctx: Context,
    private val nextClickS: Consumer<Int>,
    private val actionClickS: Consumer<Int>
) : PrinterStatusItemUiContract {

    /**
     * Supplies the outlined Material button factory used by bigComponentButton.
     */
    private val styles = MaterialComponentsStyles(ctx)

    /**
     * Each call makes a new button, which is why actionButton and nextButton are separate
     * instances. The tint is transparent, and the text is white when dark mode is on and black
     * otherwise.
     */
    private fun bigComponentButton() = styles.button.outlined(theme = R.style.PrinterStatusActionButton).apply {
        backgroundTintList = ContextCompat.getColorStateList(ctx, android.R.color.transparent)
        setTextColor(color(if (ctx.isDarkModeEnabled) R.color.white else R.color.black))
    }

    private val imageView: ImageView = imageView {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
    }

    /**
     * Uniform auto-sizing scales the text to the bounds that root's constraints give it.
     */
    private val instructionText = view<AppCompatTextView>(theme = R.style.PrinterStatusSubTitleText) {
        ellipsize = TextUtils.TruncateAt.END
        setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }

    private val itemCountText = textView(theme = R.style.PrinterStatusSubTitleText)

    private val actionButton: MaterialButton = bigComponentButton()
    private val nextButton: MaterialButton = bigComponentButton()

    /**
     * The action button sits above the next button. The action button has a 12dp margin on all
     * sides, and the next button has no top margin, so the gap between the two buttons comes from
     * the action button's bottom margin alone.
     */
    private val buttonContainer = linearLayout {
        this.orientation = LinearLayout.VERTICAL

        add(actionButton, lParams(width = matchParent) {
            margin = dp(12)
        })
        add(nextButton, lParams(width = matchParent) {
            this.leftMargin = dp(12)
            this.rightMargin = dp(12)
            this.bottomMargin = dp(12)
        })
    }

    /**
     * existingOrNewId gives a view an id on first use. This lets constraints refer to
     * instructionText and buttonContainer before those views are added.
     */
    override val root = constraintLayout {

        // The image height is 40% of the parent height, and the image is centred horizontally at
        // the top.
        add(imageView, lParams(width = wrapContent, height = matchConstraints) {
            matchConstraintPercentHeight = 0.4f
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
        })
        // The count and the instruction text are tied to each other both ways, so they form a
        // horizontal chain. The count's height stretches from 50dp below the image down to the top
        // of the buttons.
        add(itemCountText, lParams(width = wrapContent, height = matchConstraints) {
            startToStart = PARENT_ID
            startMargin = dp(42)
            endToStart = instructionText.existingOrNewId
            topToBottom = imageView.existingOrNewId
            topMargin = dp(50)
            bottomToTop = buttonContainer.existingOrNewId
        })
        // The instruction text is as wide as the space left between the count and a 28dp end
        // margin. Its top is aligned with the count, and a bias of 0 keeps it at the top of the
        // span down to the buttons.
        add(instructionText, lParams(width = matchConstraints, height = wrapContent) {
            startToEnd = itemCountText.existingOrNewId
            startMargin = dp(16)
            endToEnd = PARENT_ID
            endMargin = dp(28)
            topToTop = itemCountText.existingOrNewId
            bottomToTop = buttonContainer.existingOrNewId
            verticalBias = 0f
        })
        // The button stack is pinned to the bottom and inset 18dp on each side.
        add(buttonContainer, lParams(width = matchConstraints, height = wrapContent) {
            startToStart = PARENT_ID
            startMargin = dp(18)
            endToEnd = PARENT_ID
            endMargin = dp(18)
            bottomToBottom = PARENT_ID
        })
    }

    override fun render(item: PrinterStatusItem, position: Int) {
        imageView.setImageResource(item.imageDrawable)
        instructionText.setText(item.instructionTextRes)
        // The number comes from item.position plus one, padded to at least two digits, so 0 gives
        // "01" and 9 gives "10".
        itemCountText.text = String.format("%02d", item.position + 1)
        // A false value makes the button GONE, so it takes no space in the vertical stack.
        actionButton.isVisible = item.isActionButtonVisible
        actionButton.setText(item.actionButtonText)
        nextButton.setText(item.nextButtonText)
        // Setting a new click handler on every render means a reused view reports the latest
        // item's zero-based position, not the number shown on screen.
        actionButton.onClick {
            actionClickS.put(item.position)
        }
        nextButton.onClick {
            nextClickS.put(item.position)
        }
    }

}
