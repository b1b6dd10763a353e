// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.views.dsl.material

import android.content.Context
import android.view.View
import com.google.android.material.R
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.view

/** Views in the Material Components styles of the current theme. */
class MaterialComponentsStyles(private val ctx: Context) {

    val button = ButtonStyles(ctx)

    class ButtonStyles internal constructor(private val ctx: Context) {
        /** A contained button (the theme's materialButtonStyle). */
        fun filled(id: Int = View.NO_ID, theme: Int = 0, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            ctx.view({ MaterialButton(it, null, R.attr.materialButtonStyle) }, id, theme, initView)

        /** An outlined button (the theme's materialButtonOutlinedStyle). */
        fun outlined(id: Int = View.NO_ID, theme: Int = 0, initView: MaterialButton.() -> Unit = {}): MaterialButton =
            ctx.view({ MaterialButton(it, null, R.attr.materialButtonOutlinedStyle) }, id, theme, initView)
    }
}
