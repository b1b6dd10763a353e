// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.alertdialog.appcompat

import android.content.Context
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/** Builds (does not show) an AlertDialog configured by [dialogConfig]. */
fun Context.alertDialog(dialogConfig: AlertDialog.Builder.() -> Unit = {}): AlertDialog =
    AlertDialog.Builder(this).apply(dialogConfig).create()

// AlertDialog.Builder has no getters, so the properties below can only be set.

var AlertDialog.Builder.title: CharSequence
    get() = throw UnsupportedOperationException("AlertDialog.Builder.title can only be set")
    set(value) {
        setTitle(value)
    }

var AlertDialog.Builder.message: CharSequence
    get() = throw UnsupportedOperationException("AlertDialog.Builder.message can only be set")
    set(value) {
        setMessage(value)
    }

fun AlertDialog.Builder.setTitleResource(@StringRes titleRes: Int): AlertDialog.Builder = setTitle(titleRes)
