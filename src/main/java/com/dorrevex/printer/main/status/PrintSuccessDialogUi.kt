/*
 * Lays out the print-success dialog content. A pink-tinted close icon is pinned top-right, with a
 * printer image, title and subtitle stacked below it and centered horizontally. Only close-button
 * clicks leave the view, as a stream; the image and texts come from fixed resources.
 */
package com.dorrevex.printer.main.status

import android.content.Context
import android.content.res.ColorStateList
import android.view.View

import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.util.txtRes

import io.reactivex.Observable

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.imageResource

internal class PrintSuccessDialogUi(
        override val ctx: Context
) : PrintSuccessDialogContract {

    private val imageView = imageView {
        imageResource = R.drawable.ic_printer_ready
    }

    private val dialogTitle = textView(theme = R.style.ToolbarTitleText) {
        txtRes = R.string.print_success_title
    }

    private val dialogSubTitle = textView(theme = R.style.PrintSuccessDialogSubTitle) {
        txtRes = R.string.print_success_subtitle
    }

    private val closeButton = imageView {
        imageResource = R.drawable.ic_close
        // The pink tint is resolved through ctx when the view is built and replaces the drawable's
        // own color.
        imageTintList = ColorStateList.valueOf(ctx.color(R.color.pink))
    }

    /**
     * RxBinding's clicks() installs the button's click listener on subscription, so a later
     * subscriber replaces an earlier one.
     */
    override val closeButtonClickS: Observable<Unit> = closeButton.clicks()

    override val root: View = constraintLayout(theme = R.style.DoneDialogContainer) {
        // The 84dp bottom padding, against 12dp on the other sides, leaves empty space below the
        // subtitle.
        setPadding(dip(12), dip(12), dip(12), dip(84))

        add(closeButton, lParams(wrapContent, wrapContent) {
            endOfParent()
            topOfParent()
        })

        add(imageView, lParams(wrapContent, wrapContent) {
            // Start and end constraints together center the image horizontally, and topToBottomOf
            // places it under the close button with no margin.
            endOfParent()
            startOfParent()
            topToBottomOf(closeButton)
        })

        add(dialogTitle, lParams(wrapContent, wrapContent) {
            endOfParent()
            startOfParent()
            topToBottomOf(imageView, dip(12))
        })

        // The fixed 225dp width keeps the subtitle in a narrow centered column, so longer text
        // wraps instead of spanning the dialog.
        add(dialogSubTitle, lParams(dip(225), wrapContent) {
            endOfParent()
            startOfParent()
            topToBottomOf(dialogTitle, dip(12))
        })
    }
}
