/*
 * Builds a full-screen menu view in code with a ConstraintLayout. It places a close button at the
 * top left, four icon-and-label rows stacked downward below it, and five small text items stacked
 * upward from the bottom edge. Each label and the close button exposes its clicks as an RxBinding
 * observable for a caller to subscribe to, while the icons have no click streams. All views are
 * created as fields before root is built, so the layout block can refer to them and to their ids.
 */
package com.dorrevex.printer.main.menu

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.util.addRipple
import com.dorrevex.printer.util.txtRes
import splitties.dimensions.dip
import splitties.resources.drawable
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.matchConstraint
import splitties.views.dsl.constraintlayout.parentId
import splitties.views.dsl.core.add
import splitties.views.dsl.core.endMargin
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.startMargin
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.existingOrNewId
import splitties.views.imageResource

class MenuUiImpl(override val ctx: Context) : MenuUi {

    /**
     * The setter does not run for the initial false, so the share row stays visible until this
     * property is assigned. Hiding uses GONE rather than INVISIBLE, so ConstraintLayout collapses
     * shareTv and the feedback row, which is anchored below it, moves up into its place.
     */
    override var isShareVisible: Boolean = false
        set(value) {
            field = value

            if (value) {
                shareIv.visibility = View.VISIBLE
                shareTv.visibility = View.VISIBLE
            } else {
                shareIv.visibility = View.GONE
                shareTv.visibility = View.GONE
            }
        }

    //
    // View items
    //

    private val buyPaperTv = ctx.textView(theme = R.style.MenuItemBig) {
        txtRes = R.string.menu_item_buy_paper
    }

    private val helpTv = ctx.textView(theme = R.style.MenuItemBig) {
        txtRes = R.string.menu_item_help
    }

    private val shareTv = ctx.textView(theme = R.style.MenuItemBig) {
        txtRes = R.string.menu_item_share
    }

    private val feedbackTv = ctx.textView(theme = R.style.MenuItemBig) {
        txtRes = R.string.menu_item_feedback
    }

    private val policyTv = ctx.textView(theme = R.style.MenuItemSmall) {
        txtRes = R.string.menu_item_privacy_policy
    }

    private val termsOfUseTv = ctx.textView(theme = R.style.MenuItemSmall) {
        txtRes = R.string.menu_item_terms_of_use
    }

    private val imprintTv = ctx.textView(theme = R.style.MenuItemSmall) {
        txtRes = R.string.menu_item_imprint
    }

    private val creditsTv = ctx.textView(theme = R.style.MenuItemSmall) {
        txtRes = R.string.menu_item_credits
    }

    private val trademarkTv = ctx.textView(theme = R.style.MenuItemSmall) {
        txtRes = R.string.menu_item_trademark
    }

    /**
     * Icons are set as backgrounds rather than image sources, so each wrapContent icon view takes
     * its size from the drawable itself.
     */
    private val buyPaperIv = ctx.imageView {
        background = ctx.drawable(R.drawable.ic_images)
    }

    private val helpIv = ctx.imageView {
        background = ctx.drawable(R.drawable.ic_bulb)
    }

    private val shareIv = ctx.imageView {
        background = ctx.drawable(R.drawable.ic_share)
    }

    private val feedbackIv = ctx.imageView {
        background = ctx.drawable(R.drawable.ic_change)
    }

    private val closeButton = ctx.imageView {
        imageResource = R.drawable.ic_close
        // Only the close button gets ripple touch feedback; the labels rely on whatever their
        // theme styles provide.
        addRipple()
    }

    //
    // Observables
    //

    override val buyPaperClickS = buyPaperTv.clicks()

    /**
     * Each clicks() stream installs the view's click listener when subscribed to, so a later
     * subscriber to the same view displaces an earlier one.
     */
    override val helpClickS = helpTv.clicks()

    override val shareClickS = shareTv.clicks()

    override val feedbackClickS = feedbackTv.clicks()

    override val privacyPolicyClickS = policyTv.clicks()

    override val termsOfUseClickS = termsOfUseTv.clicks()

    override val imprintClickS = imprintTv.clicks()

    override val creditsClickS = creditsTv.clicks()

    override val trademarkClickS = trademarkTv.clicks()

    override val closeButtonClickS = closeButton.clicks()

    //
    // Root view
    //

    override val root: View = ctx.constraintLayout {

        // A color resource loaded through drawable() gives a solid fill for the whole menu.
        background = ctx.drawable(R.color.black)

        add(closeButton, lParams(wrapContent, wrapContent) {
            startToStart = parentId
            startMargin = dip(16)
            topToTop = parentId
            topMargin = dip(24)
        })

        //
        // Top menu
        //

        addTopMenuItem(
            topView = closeButton,
            topMargin = dip(64),
            labelView = buyPaperTv,
            iconView = buyPaperIv
        )

        // Rows after the first use the default 8 dp gap. Only the first row passes 64 dp to clear
        // the close button.
        addTopMenuItem(
            topView = buyPaperTv,
            labelView = helpTv,
            iconView = helpIv
        )

        addTopMenuItem(
            topView = helpTv,
            labelView = shareTv,
            iconView = shareIv
        )

        addTopMenuItem(
            topView = shareTv,
            labelView = feedbackTv,
            iconView = feedbackIv
        )

        //
        // Bottom menu
        //

        add(policyTv, lParams(wrapContent, wrapContent) {
            // The bottom items form a stack built upward from trademarkTv, and each item's bottom
            // sits 8 dp above the next item's top. existingOrNewId assigns an id to a view that
            // has not been added yet, so these forward references resolve. Every item shares
            // buyPaperTv's start edge, which lies 12 dp after its icon.
            startToStart = buyPaperTv.existingOrNewId
            bottomToTop = termsOfUseTv.existingOrNewId
            bottomMargin = dip(8)
        })

        add(termsOfUseTv, lParams(wrapContent, wrapContent) {
            startToStart = buyPaperTv.existingOrNewId
            bottomToTop = imprintTv.existingOrNewId
            bottomMargin = dip(8)
        })

        add(imprintTv, lParams(wrapContent, wrapContent) {
            startToStart = buyPaperTv.existingOrNewId
            bottomToTop = creditsTv.existingOrNewId
            bottomMargin = dip(8)
        })

        add(creditsTv, lParams(wrapContent, wrapContent) {
            startToStart = buyPaperTv.existingOrNewId
            bottomToTop = trademarkTv.existingOrNewId
            bottomMargin = dip(8)
        })

        add(trademarkTv, lParams(wrapContent, wrapContent) {
            startToStart = buyPaperTv.existingOrNewId
            // trademarkTv is the only item tied to the parent, so it anchors the whole bottom
            // stack.
            bottomToBottom = parentId
            bottomMargin = dip(8)
        })
    }

    //
    // Helpers
    //

    private fun ConstraintLayout.addTopMenuItem(
        labelView: TextView,
        iconView: ImageView,
        topView: View,
        topMargin: Int = dip(8)
    ) {
        // Label

        add(labelView, lParams(matchConstraint, wrapContent) {
            // With matchConstraint width, the label fills the space from 12 dp after the icon to 8
            // dp before the parent's end. Long text wraps inside that width.
            topToBottom = topView.existingOrNewId
            this.topMargin = topMargin
            startToEnd = iconView.existingOrNewId
            startMargin = dip(12)
            endToEnd = parentId
            endMargin = dip(8)
        })

        // Icon

        add(iconView, lParams(wrapContent, wrapContent) {
            startToStart = parentId
            startMargin = dip(16)
            // Constraining both the top and bottom of the icon to the label centres the icon
            // vertically on the label, however many lines the label wraps to.
            bottomToBottom = labelView.existingOrNewId
            topToTop = labelView.existingOrNewId
        })
    }

}
