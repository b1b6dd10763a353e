// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) error hand-over to its native core: only what the first commit's files call.
package ly.img.engine.internal.android

import java.util.concurrent.ConcurrentHashMap

object JniError {
    // The error each thread leaves for the native core to pick up after a call.
    val lingeringErrors = ConcurrentHashMap<Thread, LingeringError>()

    class LingeringError {
        var lingeringError: String? = null
            private set

        fun clear() {
            lingeringError = null
        }

        fun raiseEngineError(message: String): Nothing {
            lingeringError = message
            throw EngineError(message)
        }

        fun uncatchedError(e: Exception) {
            lingeringError = e.message ?: e.toString()
        }
    }

    class EngineError(message: String) : Exception(message)
}
