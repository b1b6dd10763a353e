// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) base of its API implementations: only what the first commit's engine files in the build use.
package ly.img.engine.internal.api

import ly.img.engine.Engine

abstract class BaseApi<T>(val engine: Engine, val nativeAPI: T) {
    val ubqId: Int
        get() = engine.ubqId

    protected fun <R> sync(block: (T, Int) -> R): R = block(nativeAPI, engine.ubqId)
}
