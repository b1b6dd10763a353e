// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.views.dsl.core

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import com.google.android.material.button.MaterialButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

// In every factory below, a theme of 0 means "no theme": the view gets the context as it is. The id is set before
// the init block runs, so the block may still change it.

/** This context, or a ContextThemeWrapper applying [theme] on top of it when [theme] is not 0. */
fun Context.wrapCtxIfNeeded(theme: Int): Context = if (theme == 0) this else ContextThemeWrapper(this, theme)

fun <V : View> Context.view(
    createView: (Context) -> V,
    id: Int = View.NO_ID,
    theme: Int = 0,
    initView: V.() -> Unit = {}
): V = createView(wrapCtxIfNeeded(theme)).apply {
    this.id = id
    initView()
}

/** Builds a [V] through its public (Context) constructor. */
inline fun <reified V : View> Context.view(id: Int = View.NO_ID, theme: Int = 0, noinline initView: V.() -> Unit = {}): V =
    view<V>({ V::class.java.getConstructor(Context::class.java).newInstance(it) }, id, theme, initView)

inline fun <reified V : View> Ui.view(id: Int = View.NO_ID, theme: Int = 0, noinline initView: V.() -> Unit = {}): V =
    ctx.view<V>(id, theme, initView)

fun Context.textView(id: Int = View.NO_ID, theme: Int = 0, initView: TextView.() -> Unit = {}): TextView =
    view({ TextView(it) }, id, theme, initView)

fun Ui.textView(id: Int = View.NO_ID, theme: Int = 0, initView: TextView.() -> Unit = {}): TextView =
    ctx.textView(id, theme, initView)

fun Context.imageView(id: Int = View.NO_ID, theme: Int = 0, initView: ImageView.() -> Unit = {}): ImageView =
    view({ ImageView(it) }, id, theme, initView)

fun Ui.imageView(id: Int = View.NO_ID, theme: Int = 0, initView: ImageView.() -> Unit = {}): ImageView =
    ctx.imageView(id, theme, initView)

/** With the Material Components on the class path, Splitties makes its buttons MaterialButtons. */
fun Ui.button(id: Int = View.NO_ID, theme: Int = 0, initView: Button.() -> Unit = {}): Button =
    ctx.view({ MaterialButton(it) }, id, theme, initView)

fun Ui.imageButton(id: Int = View.NO_ID, theme: Int = 0, initView: ImageButton.() -> Unit = {}): ImageButton =
    ctx.view({ ImageButton(it) }, id, theme, initView)

fun Context.frameLayout(id: Int = View.NO_ID, theme: Int = 0, initView: FrameLayout.() -> Unit = {}): FrameLayout =
    view({ FrameLayout(it) }, id, theme, initView)

fun Ui.frameLayout(id: Int = View.NO_ID, theme: Int = 0, initView: FrameLayout.() -> Unit = {}): FrameLayout =
    ctx.frameLayout(id, theme, initView)

fun Ui.linearLayout(id: Int = View.NO_ID, theme: Int = 0, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.view({ LinearLayout(it) }, id, theme, initView)

/** A LinearLayout stacking its children vertically. */
fun Context.verticalLayout(id: Int = View.NO_ID, theme: Int = 0, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    view({ LinearLayout(it) }, id, theme) {
        orientation = LinearLayout.VERTICAL
        initView()
    }

fun Ui.verticalLayout(id: Int = View.NO_ID, theme: Int = 0, initView: LinearLayout.() -> Unit = {}): LinearLayout =
    ctx.verticalLayout(id, theme, initView)

fun Ui.scrollView(id: Int = View.NO_ID, theme: Int = 0, initView: ScrollView.() -> Unit = {}): ScrollView =
    ctx.view({ ScrollView(it) }, id, theme, initView)

/** A new ScrollView holding this view, full width and as tall as its content. */
fun View.wrapInScrollView(): ScrollView = ScrollView(context).also {
    it.addView(this, FrameLayout.LayoutParams(matchParent, wrapContent))
}
