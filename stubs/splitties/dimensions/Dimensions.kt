// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.dimensions

import android.view.View
import kotlin.math.roundToInt

/** [value] density-independent pixels, in physical pixels of this view's display. */
fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).roundToInt()

/** Same as [dip]: [value] dp in pixels, as an Int ready for sizes, margins and paddings. */
fun View.dp(value: Int): Int = dip(value)
