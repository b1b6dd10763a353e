/*
 * Shares the app through an email-type send intent that carries a subject and the store link,
 * shown in a chooser. As activity lifecycle callbacks, it holds the MainActivity from its creation
 * until its destruction. share reads the subject from that activity and starts the chooser on it,
 * then suspends until a result comes back. If no MainActivity is held, share builds the intent but
 * launches nothing.
 */
package com.dorrevex.printer.main.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.afollestad.inlineactivityresult.coroutines.startActivityAwaitResult
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.menu.AppSharing
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

class AppSharingImpl : AppSharing, EmptyActivityLifecycleCallbacks {

    /**
     * Holds a value only between a MainActivity's onActivityCreated and its onActivityDestroyed,
     * and is null at other times.
     */
    private var activity: FragmentActivity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            this.activity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying any other activity leaves the reference as is.
        if (activity == this.activity) {
            this.activity = null
        }
        super.onActivityDestroyed(activity)
    }

    override suspend fun share() {
        val intent = Intent(Intent.ACTION_SEND)
        // This MIME type narrows the chooser to apps that handle email.
        intent.type = "message/rfc822"
        intent.putExtra(
            Intent.EXTRA_SUBJECT,
            activity?.getString(R.string.share_app_title)
        )
        intent.putExtra(Intent.EXTRA_TEXT, GOOGLE_PLAY_STORE_LINK)

        // An IllegalStateException here is printed and swallowed, so share still returns normally.
        try {
            activity?.startActivityAwaitResult(
                Intent.createChooser(
                    intent,
                    "Choose sharing option"
                )
            )
        } catch (ex: IllegalStateException) {
            println("Could not share Application Link")
            ex.printStackTrace()
        }
    }
}

private const val GOOGLE_PLAY_STORE_LINK =
    "https://play.google.com/store/apps/details?id=com.dorrevex.printer"
