// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) logger: only what the first commit's engine files use.
package ly.img.engine.internal.android

import android.util.Log

internal object LoggerService {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
