/*
 * Holds the live MainActivity, learned only from lifecycle callbacks, and uses it to finish,
 * background or close the app. Without a held activity, finish and minimize do nothing, while
 * finishAndKillProcess still ends the process.
 */
package com.dorrevex.printer.main.core

import android.app.Activity
import android.os.Bundle
import android.os.Process

import com.dorrevex.printer.logic.main.ActivityFinisher
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

class ActivityFinisherImpl : ActivityFinisher, EmptyActivityLifecycleCallbacks {
    private var activity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is MainActivity) {
            this.activity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Identity check: destroying any other instance never clears the held one.
        if (this.activity === activity) {
            this.activity = null
        }
    }

    override fun finish() {
        activity?.finish()
    }

    /**
     * Sends the task to the background; the activity stays alive.
     */
    override fun minimize() {
        activity?.moveTaskToBack(true)
    }

    override fun finishAndKillProcess() {
        activity?.finishAffinity()
        Process.killProcess(Process.myPid())
    }
}
