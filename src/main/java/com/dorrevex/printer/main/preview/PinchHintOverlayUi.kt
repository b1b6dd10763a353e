/*
 * Builds a hint overlay: a full-size frame with a background color and, centered in it, a card
 * holding an icon above a text label. createHintOverlay places the card from createHintUi at a
 * fixed 140 dp width. The card sets its own padded background and stacks its children vertically.
 */
package com.dorrevex.printer.main.preview

import android.view.Gravity
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorrevex.printer.R
import com.dorrevex.printer.util.txtRes
import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.backgroundColor
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.add
import splitties.views.dsl.core.frameLayout
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.lParams
import splitties.views.dsl.core.linearLayout
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.horizontalPadding
import splitties.views.verticalPadding

fun Ui.createHintOverlay(@DrawableRes iconRes: Int, @StringRes textRes: Int) = frameLayout {
    backgroundColor = color(R.color.black40)

    add(
        createHintUi(iconRes, textRes),
        lParams(width = dip(140), height = wrapContent) {
            // Centers the card both horizontally and vertically within the overlay frame.
            gravity = Gravity.CENTER
        }
    )
}

private fun Ui.createHintUi(@DrawableRes iconRes: Int, @StringRes textRes: Int) = linearLayout {
    val image = imageView()
    image.setImageResource(iconRes)
    // Centers the children across the vertical stack, so the icon and label line up on the card's
    // middle.
    gravity = Gravity.CENTER_HORIZONTAL

    val txt = textView(theme = R.style.OverlayHintText)
    txt.txtRes = textRes
    // Centers each line of text, which matters when the label wraps inside the fixed-width card.
    txt.gravity = Gravity.CENTER_HORIZONTAL

    orientation = LinearLayout.VERTICAL

    setBackgroundResource(R.drawable.hint_icon_background)
    verticalPadding = dip(16)
    horizontalPadding = dip(24)

    // Children are added in this order, so the icon sits above the text.
    add(image, lParams(wrapContent, wrapContent))
    add(txt, lParams(wrapContent, wrapContent))
}
