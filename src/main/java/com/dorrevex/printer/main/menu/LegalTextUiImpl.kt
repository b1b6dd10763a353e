/*
 * Builds a scrollable full-screen legal text page in code: a close icon, a title and a body text,
 * stacked in a black constraint layout. Assigning screenContent swaps the title and body strings
 * for the chosen legal text type. For the privacy policy, terms of use and imprint types, the body
 * is formatted with the support email from the region resolver. Close clicks are exposed as an
 * Observable for the screen to map into actions.
 */
package com.dorrevex.printer.main.menu

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.RegionResolver
import com.dorrevex.printer.logic.main.menu.LegalTextType
import com.dorrevex.printer.util.txtRes

import io.reactivex.Observable

import splitties.dimensions.dip
import splitties.resources.drawable
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.startToStartOf
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapInScrollView

class LegalTextUiImpl (override val ctx : Context, private val regionResolver: RegionResolver) : LegalTextUi {

    private val titleTextView: TextView
    private val contentTextView: TextView
    private val closeButton: ImageView
    override val closeButtonClickS: Observable<Unit>

    /**
     * The initializer writes the backing field directly and does not run the setter. So both text
     * views stay blank until the first assignment, and declaring this before init never touches
     * the views before they exist.
     */
    override var screenContent : LegalTextType = LegalTextType.EMPTY
        set(value)  {
            field = value
            // The email is read again on every assignment, even for types whose text does not use
            // it.
            val email = regionResolver.supportEmail
            when (value) {
                LegalTextType.EMPTY -> {
                    titleTextView.txtRes = R.string.empty
                    contentTextView.txtRes = R.string.empty
                }
                LegalTextType.PRIVACY_POLICY -> {
                    titleTextView.txtRes = R.string.menu_item_privacy_policy
                    // The body resource is a format string that takes the email as its single
                    // argument.
                    contentTextView.text =  ctx.resources.getString(R.string.privacy_policy_sub_title,
                        email
                    )
                }
                LegalTextType.TERMS_OF_USE -> {
                    titleTextView.txtRes = R.string.menu_item_terms_of_use
                    contentTextView.text =  ctx.resources.getString(R.string.terms_of_use_sub_title,
                        email
                    )
                }
                LegalTextType.TRADEMARK_STATEMENT -> {
                    titleTextView.txtRes = R.string.menu_item_trademark
                    // The trademark body has no email argument, so it is set straight from its
                    // resource.
                    contentTextView.txtRes = R.string.trademark_sub_title
                }
                LegalTextType.IMPRINT -> {
                    titleTextView.txtRes = R.string.menu_item_imprint
                    contentTextView.text =  ctx.resources.getString(R.string.imprint_sub_title,
                        email
                    )
                }
            }
        }

    override val root: View

    init {

        titleTextView = ctx.textView(theme = R.style.LegalTextContentTitle)

        contentTextView = ctx.textView(theme = R.style.LegalTextContentText)

        closeButton = ctx.imageView {
            setImageResource(R.drawable.ic_close)
        }

        // RxBinding attaches the click listener when this is subscribed and emits Unit once per
        // click.
        closeButtonClickS = closeButton.clicks()

        // wrapInScrollView returns the scroll view, so root is the ScrollView and the constraint
        // layout is its only child.
        root = ctx.constraintLayout {
            // Fill at least the whole screen height
            minHeight = resources.displayMetrics.heightPixels
            // The color resource is turned into a drawable here, so the background stays black
            // across the whole minimum height.
            background = drawable(R.color.black)

            add(closeButton, lParams {
                startOfParent(margin = dip(16))
                topOfParent(margin = dip(24))
            })

            add(titleTextView, lParams(width = matchParent) {
                // The title sits 64dp below the close icon and shares its start edge. Title and
                // body therefore line up at the icon's 16dp start margin.
                topToBottomOf(closeButton, margin = dip(64))
                startToStartOf(closeButton)
                endOfParent(margin = dip(16))
            })

            add(contentTextView, lParams(width = matchParent) {
                // The body stacks 8dp under the title. Being match-width between the icon's start
                // edge and the 16dp end margin, long text wraps and the scroll view handles any
                // overflow.
                topToBottomOf(titleTextView, margin = dip(8))
                startToStartOf(closeButton)
                endOfParent(margin = dip(16))
            })
        }.wrapInScrollView()
    }
}
