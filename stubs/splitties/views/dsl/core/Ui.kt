// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.views.dsl.core

import android.content.Context
import android.view.View

/** A piece of UI built in code: the context it was built with and its top view. */
interface Ui {
    val ctx: Context
    val root: View
}
