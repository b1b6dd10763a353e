/*
 * Gives empty default bodies for the seven core Application.ActivityLifecycleCallbacks methods. An
 * implementer then overrides only the callbacks it needs, as PhotoEditorImpl does for creation and
 * destruction to track its launching activity.
 */
package com.dorrevex.printer.creativeeditor.photoeditor

import android.app.Activity
import android.app.Application
import android.os.Bundle

interface EmptyActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
	}

	override fun onActivityStarted(activity: Activity) {
	}

	override fun onActivityResumed(activity: Activity) {
	}

	override fun onActivityPaused(activity: Activity) {
	}

	override fun onActivityStopped(activity: Activity) {
	}

	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
	}

	override fun onActivityDestroyed(activity: Activity) {
	}
}
