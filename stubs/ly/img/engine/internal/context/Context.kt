// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) base of its render contexts: only what the first commit's files use.
package ly.img.engine.internal.context

import ly.img.engine.Engine

abstract class Context(private val engine: Engine) {
    abstract fun release()
}
