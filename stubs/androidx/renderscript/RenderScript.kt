// Stand-in for androidx.renderscript (not served by the registry): only the members this app calls.
package androidx.renderscript

import android.content.Context

/** Context holder; the stand-in runs every script on the calling thread in plain Kotlin. */
class RenderScript private constructor(val context: Context) {
    /** Nothing native is held here. */
    fun destroy() {}

    companion object {
        /** Takes the context as the Java API does (a platform type); a null context fails here. */
        @JvmStatic
        fun create(context: Context?): RenderScript = requireNotNull(context) { "RenderScript needs a context" }
            .let { RenderScript(it.applicationContext ?: it) }
    }
}
