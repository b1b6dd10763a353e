// Stand-in for the Beagle debug drawer library (not served by the registry): only the members this app calls.
package com.pandulapeter.beagle.common

import android.app.Activity
import android.view.View
import java.util.UUID

/** One entry of the drawer; [id] is what Beagle.find / remove / Placement.Below match on. */
abstract class Module(val id: String) {
    internal abstract fun createView(activity: Activity): View

    /** Called for every module when an activity resumes, so modules can reapply their effect. */
    internal open fun onActivityResumed(activity: Activity) = Unit

    internal companion object {
        fun randomId(): String = UUID.randomUUID().toString()
    }
}
