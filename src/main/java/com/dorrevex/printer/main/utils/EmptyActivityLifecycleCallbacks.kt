/*
 * Gives every Application.ActivityLifecycleCallbacks method an empty default body, so an
 * implementer overrides only the lifecycle events it needs and the rest do nothing.
 */
package com.dorrevex.printer.main.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * On a fresh start, savedInstanceState is null, as the platform defines.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

}
