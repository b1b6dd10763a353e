package com.dorrevex.printer.main.core

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.afollestad.inlineactivityresult.coroutines.startActivityAwaitResult
import com.dorrevex.printer.logic.main.LinkOpener
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

/**
 * Only MainActivity instances are tracked, so links always open from the screen host, held from
 * creation until its destroy.
 */
class LinkOpenerImpl : LinkOpener, EmptyActivityLifecycleCallbacks {

    private var activity: FragmentActivity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            this.activity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the tracked instance clears the reference, so another activity's destroy leaves
        // it set.
        if (activity == this.activity) {
            this.activity = null
        }
        super.onActivityDestroyed(activity)
    }

    override suspend fun open(url: String) {
        // With no live MainActivity the link is dropped without error.
        val activity = activity ?: return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            activity.startActivityAwaitResult(intent)
        } catch (e: ActivityNotFoundException) {
            // No app can open the link, so there is nothing to open.
        }
    }

    override suspend fun open(url: String, context: Context?) {
        // A new task, so an application context can start it too.
        context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
