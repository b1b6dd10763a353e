// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.views

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** For the write-only properties below: Android offers no way to read the value back. */
internal fun noGetter(): Nothing = throw UnsupportedOperationException("This property can only be set")

/** The view's id; a view without one gets a freshly generated id first, so constraints can refer to it. */
val View.existingOrNewId: Int
    get() {
        if (id == View.NO_ID) id = View.generateViewId()
        return id
    }

var View.backgroundColor: Int
    get() = noGetter()
    set(value) = setBackgroundColor(value)

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

var ImageView.imageResource: Int
    get() = noGetter()
    set(value) = setImageResource(value)

fun View.onClick(action: () -> Unit) = setOnClickListener { action() }

/** The same padding on all four sides. */
var View.padding: Int
    get() = noGetter()
    set(value) = setPadding(value, value, value, value)

var View.horizontalPadding: Int
    get() = noGetter()
    set(value) = setPadding(value, paddingTop, value, paddingBottom)

var View.verticalPadding: Int
    get() = noGetter()
    set(value) = setPadding(paddingLeft, value, paddingRight, value)

var View.topPadding: Int
    get() = paddingTop
    set(value) = setPadding(paddingLeft, value, paddingRight, paddingBottom)

var View.bottomPadding: Int
    get() = paddingBottom
    set(value) = setPadding(paddingLeft, paddingTop, paddingRight, value)
