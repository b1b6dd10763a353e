/*
 * Builds a copy-count stepper: a minus button on the left, a plus button on the right, a centered
 * two-digit counter and a singular or plural label under it. Clicks on the buttons are only
 * exposed as streams. The counter never changes by itself, so subscribers must assign
 * copiesCounter, whose setter refreshes both texts. The views are created first so that the
 * constraint layout can add and anchor them.
 */
package com.dorrevex.printer.main.preview

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.util.addRoundedRipple
import com.dorrevex.printer.util.isDarkModeEnabled
import io.reactivex.Observable
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageButton
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.existingOrNewId
import splitties.views.padding

class PreviewCopyComponentUi(override val ctx: Context) : PreviewCopyComponentUiContract {
    /**
     * These must be initialized before container, because the layout block below adds them and
     * refers to them by id.
     */
    private val minusButton = minusButton()
    private val plusButton = plusButton()
    private val copyCounter = copyCounter()
    private val copyText = copiesText()
    private val container = constraintLayout {
        // The minimum size leaves room for both buttons and the counter even when the texts are
        // empty.
        minWidth = dip(144)
        minHeight = dip(96)
        add(minusButton, lParams(wrapContent, wrapContent) {
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            startToStart = PARENT_ID
        })
        add(plusButton, lParams(wrapContent, wrapContent) {
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            endToEnd = PARENT_ID
        })
        add(copyCounter, lParams(wrapContent, wrapContent) {
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        })
        add(copyText, lParams(wrapContent, wrapContent) {
            // The label is anchored by id under the counter. The id is generated on the counter
            // here if it has none.
            topToBottom = copyCounter.existingOrNewId
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
        })
    }

    /**
     * The initializer assigns the field directly and skips the setter, so both texts stay empty
     * until the first assignment.
     */
    override var copiesCounter: Int = 1
        set(value) {
            field = value
            // Only exactly 1 uses the singular label. A value of 0 or 2 uses the plural.
            copyText.setText(if (value == 1) R.string.preview_copy else R.string.preview_copies)
            // Pads to at least two digits: 3 becomes "03", while 12 and 123 are shown unchanged.
            copyCounter.text = "%02d".format(value)
        }

    override val root: View
        get() = container

    /**
     * Each click emits Unit. Nothing here changes the counter in response.
     */
    override val minusClickS: Observable<Unit> = minusButton.clicks()
    override val plusClickS: Observable<Unit> = plusButton.clicks()

    /**
     * The light-theme color and icon are set first, and dark mode then replaces both.
     */
    private fun minusButton(): ImageButton {
        return imageButton {
            backgroundColor = color(R.color.white)
            addRoundedRipple()
            padding = dip(8)
            setImageResource(R.drawable.ic_minus_black)
            scaleType = ImageView.ScaleType.CENTER
            if (ctx.isDarkModeEnabled) {
                backgroundColor = color(R.color.cod_grey)
                setImageResource(R.drawable.ic_minus_light)
            }
        }
    }

    private fun plusButton(): ImageButton {
        return imageButton {
            backgroundColor = color(R.color.white)
            addRoundedRipple()
            padding = dip(8)
            setImageResource(R.drawable.ic_plus_dark)
            scaleType = ImageView.ScaleType.CENTER
            if (ctx.isDarkModeEnabled) {
                backgroundColor = color(R.color.cod_grey)
                setImageResource(R.drawable.ic_plus_light)
            }
        }
    }

    private fun copyCounter(): TextView {
        // Text appearance comes from the style applied as the view's theme.
        return textView(theme = R.style.CounterStyle)
    }

    private fun copiesText(): TextView {
        return textView(theme = R.style.CounterTextStyle)
    }
}
