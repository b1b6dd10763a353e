/*
 * Opens this app's store page from the MainActivity that is currently alive. As activity lifecycle
 * callbacks, onActivityCreated stores a MainActivity and onActivityDestroyed drops it. So open()
 * works only once these callbacks are registered and a MainActivity exists; otherwise it does
 * nothing.
 */
package com.dorrevex.printer.main.menu.rate

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.dorrevex.printer.logic.main.menu.GooglePlayOpener
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

class GooglePlayOpenerImpl : GooglePlayOpener, EmptyActivityLifecycleCallbacks {

    private var activity: FragmentActivity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            this.activity = activity
        }
    }

    /**
     * The comparison keeps a newer MainActivity stored when an older one is destroyed after it.
     */
    override fun onActivityDestroyed(_activity: Activity) {
        if (_activity == activity) {
            activity = null
        }
        super.onActivityDestroyed(_activity)
    }

    override fun open() {
        activity?.applicationContext?.packageName?.let {
            try {
                activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$it")))
            } catch (e: ActivityNotFoundException) {
                // No app can handle the store link, so there is nothing to open.
            }
        }
    }
}
