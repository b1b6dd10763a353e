// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) application context holder: only what the first commit's engine files use.
package ly.img.engine.internal.android

import android.content.Context

internal object ApplicationContextHolder {
    lateinit var applicationContext: Context
}
