// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.resources

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/** The color int of [colorRes], resolved against this context's theme. */
fun Context.color(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun View.color(@ColorRes colorRes: Int): Int = context.color(colorRes)

/** The drawable of [drawableRes] (a color resource gives a ColorDrawable), or null if it cannot be loaded. */
fun Context.drawable(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

fun View.drawable(@DrawableRes drawableRes: Int): Drawable? = context.drawable(drawableRes)

/** The string of [stringRes], formatted with [formatArgs] when there are any. */
fun Context.str(@StringRes stringRes: Int, vararg formatArgs: Any?): String =
    if (formatArgs.isEmpty()) getString(stringRes) else getString(stringRes, *formatArgs)

/** The text of [stringRes], keeping its styling spans. */
fun Context.txt(@StringRes stringRes: Int): CharSequence = getText(stringRes)
