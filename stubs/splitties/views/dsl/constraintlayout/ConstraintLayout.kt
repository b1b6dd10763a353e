// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.views.dsl.constraintlayout

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view
import splitties.views.dsl.core.wrapContent
import splitties.views.existingOrNewId

/** A size of 0: the view stretches to fill the space between its constraints. */
const val matchConstraints: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
const val matchConstraint: Int = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
const val parentId: Int = PARENT_ID

fun Context.constraintLayout(id: Int = View.NO_ID, theme: Int = 0, initView: ConstraintLayout.() -> Unit = {}): ConstraintLayout =
    view({ ConstraintLayout(it) }, id, theme, initView)

fun Ui.constraintLayout(id: Int = View.NO_ID, theme: Int = 0, initView: ConstraintLayout.() -> Unit = {}): ConstraintLayout =
    ctx.constraintLayout(id, theme, initView)

fun ConstraintLayout.lParams(
    width: Int = wrapContent,
    height: Int = wrapContent,
    initParams: ConstraintLayout.LayoutParams.() -> Unit = {}
): ConstraintLayout.LayoutParams = ConstraintLayout.LayoutParams(width, height).apply(initParams)

// Each helper below sets one constraint and the margin on that side. Called without a margin, it keeps the margin
// already set on that side, so margins may be set before or after the constraint.

fun ConstraintLayout.LayoutParams.startOfParent(margin: Int = marginStart) {
    startToStart = PARENT_ID
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.endOfParent(margin: Int = marginEnd) {
    endToEnd = PARENT_ID
    marginEnd = margin
}

fun ConstraintLayout.LayoutParams.topOfParent(margin: Int = topMargin) {
    topToTop = PARENT_ID
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomOfParent(margin: Int = bottomMargin) {
    bottomToBottom = PARENT_ID
    bottomMargin = margin
}

/** Constrained to both the parent's start and end, so the view is centred between them. */
fun ConstraintLayout.LayoutParams.centerHorizontally() {
    startOfParent()
    endOfParent()
}

fun ConstraintLayout.LayoutParams.startToStartOf(view: View, margin: Int = marginStart) {
    startToStart = view.existingOrNewId
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.startToEndOf(view: View, margin: Int = marginStart) {
    startToEnd = view.existingOrNewId
    marginStart = margin
}

fun ConstraintLayout.LayoutParams.endToStartOf(view: View, margin: Int = marginEnd) {
    endToStart = view.existingOrNewId
    marginEnd = margin
}

fun ConstraintLayout.LayoutParams.topToBottomOf(view: View, margin: Int = topMargin) {
    topToBottom = view.existingOrNewId
    topMargin = margin
}

fun ConstraintLayout.LayoutParams.bottomToTopOf(view: View, margin: Int = bottomMargin) {
    bottomToTop = view.existingOrNewId
    bottomMargin = margin
}

/** Bottom constrained to the top of [view]. */
fun ConstraintLayout.LayoutParams.above(view: View, margin: Int = bottomMargin) = bottomToTopOf(view, margin)

/** Top constrained to the bottom of [view]. */
fun ConstraintLayout.LayoutParams.below(view: View, margin: Int = topMargin) = topToBottomOf(view, margin)
