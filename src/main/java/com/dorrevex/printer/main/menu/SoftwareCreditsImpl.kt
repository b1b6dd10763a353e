/*
 * Tracks the live MainActivity through activity lifecycle callbacks and uses it to open the
 * library-licence screen. Until onActivityCreated has been called with a MainActivity,
 * showLicences returns without showing anything.
 */
package com.dorrevex.printer.main.menu

import android.app.Activity
import android.os.Bundle

import androidx.annotation.UiThread
import androidx.fragment.app.FragmentActivity

import com.mikepenz.aboutlibraries.LibsBuilder
import com.dorrevex.printer.R
import com.dorrevex.printer.logic.main.menu.SoftwareCredits
import com.dorrevex.printer.main.core.MainActivity
import com.dorrevex.printer.main.utils.EmptyActivityLifecycleCallbacks

/**
 * Implementation of [SoftwareCredits].
 */
class SoftwareCreditsImpl : SoftwareCredits, EmptyActivityLifecycleCallbacks {
    /**
     * Null whenever no MainActivity is held.
     */
    private var activity: FragmentActivity? = null

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Other activities are ignored, and a newer MainActivity replaces the stored one.
        if (activity is MainActivity) {
            this.activity = activity
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Destroying some other activity leaves the reference alone.
        if (activity == this.activity) {
            this.activity = null
        }
        super.onActivityDestroyed(activity)
    }

    @UiThread
    override suspend fun showLicences() {
        // The local copy keeps the non-null activity for the rest of the call, and with no
        // activity the call just returns.
        val activityLocal = activity ?: return
        // The library reads its definitions from the app's resources (res/raw/aboutlibraries).
        LibsBuilder()
            .withActivityTitle(activityLocal.getString(R.string.software_credits))
            .withLicenseShown(true)
            .withVersionShown(true)
            .start(activityLocal)
    }
}
