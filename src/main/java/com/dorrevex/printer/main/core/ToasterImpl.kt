/*
 * Shows long toasts on the current main activity, cancelling the previous toast first so a new
 * message replaces the old one instead of waiting behind it.
 */
package com.dorrevex.printer.main.core

import android.app.Activity
import android.widget.Toast
import com.dorrevex.printer.logic.main.Text
import com.dorrevex.printer.logic.main.Toaster

class ToasterImpl : Toaster {

    /**
     * The last toast shown, kept only so the next call can cancel it.
     */
    private var toast: Toast? = null

    private val activity: MainActivity?
        get() = DI.provideActivity() as? MainActivity

    override operator fun invoke(text: String) {
        toast?.cancel()
        // With no activity this becomes null, so the old toast is still cancelled but nothing new
        // appears.
        toast = activity?.createToast(text)
        toast?.show()
    }

    override operator fun invoke(text: Text) {
        toast?.cancel()

        toast = activity?.let { activity ->
            activity.createToast(activity.translate(text))
        }

        toast?.show()
    }

    private fun Activity.createToast(text: CharSequence): Toast {
        return Toast.makeText(this, text, Toast.LENGTH_LONG)
    }

}
