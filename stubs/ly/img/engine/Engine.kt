// Stand-in for the IMG.LY engine (ly.img.engine, a native renderer not served by the registry): only what the first commit's engine files in the build use; it takes no licence, so it never runs.
package ly.img.engine

import ly.img.engine.internal.api.core.CoreNativeApi

class Engine(val ubqId: Int) {
    val isEngineRunning: Boolean = false
    val coreNativeApi = CoreNativeApi
}
