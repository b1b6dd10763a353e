// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.views.dsl.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import splitties.views.dsl.core.Ui
import splitties.views.dsl.core.view

fun Context.recyclerView(id: Int = View.NO_ID, theme: Int = 0, initView: RecyclerView.() -> Unit = {}): RecyclerView =
    view({ RecyclerView(it) }, id, theme, initView)

fun Ui.recyclerView(id: Int = View.NO_ID, theme: Int = 0, initView: RecyclerView.() -> Unit = {}): RecyclerView =
    ctx.recyclerView(id, theme, initView)
