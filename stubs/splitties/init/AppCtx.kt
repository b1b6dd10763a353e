// Stand-in for the Splitties library (not served by the registry): only the members this app calls.
package splitties.init

import android.app.Application
import android.content.Context

/**
 * The running Application, looked up on each read through ActivityThread.currentApplication(), which answers on
 * devices and under Robolectric alike (no ContentProvider is needed to initialise it).
 */
internal val appCtx: Context
    get() = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
        ?: error("appCtx was read before the Application was created")
