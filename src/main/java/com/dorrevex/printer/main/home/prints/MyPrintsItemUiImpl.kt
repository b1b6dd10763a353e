/*
 * Builds one row of the prints list in code. The row holds a print image with rounded, clipped
 * corners, kept to a 16:10 shape, with a date label under it. A red rectangle sits behind the
 * image and starts hidden. The views are created once per instance, and render only swaps the
 * image and the date text, so the same row can show a different Print on each call.
 */
package com.dorrevex.printer.main.home.prints

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.data.Print
import com.dorrevex.printer.util.loadRotatedImage
import org.threeten.bp.format.DateTimeFormatter
import splitties.dimensions.dp
import splitties.resources.color
import splitties.resources.drawable
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraints
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent

/**
 * Single item's content UI of MyPrintsUi
 */
class MyPrintsItemUiImpl(
    override val ctx: Context
) : MyPrintsItemUi {

    /**
     * The round outline background together with clipToOutline cuts the loaded bitmap to the
     * rounded shape.
     */
    private val printImageView = imageView {
        id = R.id.my_prints_item_image_view
        background = drawable(R.drawable.round_outline)
        clipToOutline = true
    }

    /**
     * Added before the image, so the image draws over it; it shares the image's top and bottom,
     * starts at the same margin and runs to the parent's end edge.
     */
    private val revealedRectangle = imageView {
        id = R.id.my_prints_item_revealed_rectangle
        setBackgroundColor(color(R.color.red))
        visibility = View.GONE
    }

    private val printDateTextView = textView(theme = R.style.PrintDateText) {
        id = R.id.my_prints_item_date_text_view
    }


    override val root: View = constraintLayout {

        add(revealedRectangle, lParams(height = matchConstraints, width = matchConstraints) {
            val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.print_item_horizontal_margin)
            startToStart = PARENT_ID
            startMargin = horizontalMargin
            endToEnd = PARENT_ID
            topToTop = printImageView.id
            bottomToBottom = printImageView.id
        })
        add(printImageView, lParams(height = matchConstraints, width = matchConstraints) {
            val horizontalMargin = context.resources.getDimensionPixelSize(R.dimen.print_item_horizontal_margin)
            startToStart = PARENT_ID
            leftMargin = horizontalMargin
            endToEnd = PARENT_ID
            rightMargin = horizontalMargin
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            // Space below the image for the date text
            bottomMargin = dp(40)
            topMargin = 0
            // Height follows width, so a 320px wide image is 200px tall.
            dimensionRatio = PRINT_RATIO
        })
        // Sits 4dp under the image and lines up with the image's start edge.
        add(printDateTextView, lParams {
            topToBottom = printImageView.id
            topMargin = dp(4)
            startToStart = printImageView.id
        })
    }

    init {
        // The row fills the parent's width and wraps its height, so its height comes from the
        // image width through the ratio plus the 40dp bottom margin.
        root.layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
    }

    /**
     * Loads the Print's content Uri rotated by -90 degrees, then writes its lastPrintedTime as the
     * date label.
     */
    override fun render(item: Print, position: Int) = with(item) {
        printImageView.loadRotatedImage(
            string = Uri.parse(contentPath),
            degrees = -90
        )
        // A formatter is built on each call from the pattern d/M/yyyy, so single-digit days and
        // months get no leading zero.
        printDateTextView.text = lastPrintedTime.format(DateTimeFormatter.ofPattern("d/M/yyyy"))
    }
}
