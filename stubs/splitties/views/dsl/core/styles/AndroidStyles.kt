// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.views.dsl.core.styles

import android.content.Context
import android.view.View
import android.widget.ProgressBar
import splitties.views.dsl.core.wrapCtxIfNeeded

/** Views in the platform's own styles. */
class AndroidStyles(private val ctx: Context) {

    val progressBar = ProgressBarStyles(ctx)

    class ProgressBarStyles internal constructor(private val ctx: Context) {
        /** An indeterminate spinner in the theme's default progressBarStyle. */
        fun default(id: Int = View.NO_ID, theme: Int = 0, initView: ProgressBar.() -> Unit = {}): ProgressBar =
            ProgressBar(ctx.wrapCtxIfNeeded(theme), null, android.R.attr.progressBarStyle).apply {
                this.id = id
                initView()
            }
    }
}
