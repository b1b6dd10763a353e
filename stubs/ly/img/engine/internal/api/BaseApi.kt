// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) base of its API implementations: only what the first commit's engine files call.
package ly.img.engine.internal.api

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.ProducerScope
import ly.img.engine.Engine
import ly.img.engine.EngineException

// What a call on an engine that is not running gets.
internal fun engineNotRunning(): Nothing = throw EngineException("Engine is not running.")

abstract class BaseApi<T>(val engine: Engine, val nativeAPI: T) {
    val ubqId: Int
        get() = engine.ubqId

    val asyncCallback = BaseApiAsyncCallback

    fun requireValidEngine() {
        if (!engine.isEngineRunning) engineNotRunning()
    }

    protected fun <R> sync(block: (T, Int) -> R): R {
        requireValidEngine()
        return block(nativeAPI, engine.ubqId)
    }

    open fun release() {}

    // A callback the native core answers once: it resumes the continuation or feeds the producer scope.
    class NativeCallbackImpl<R>(
        val continuation: CancellableContinuation<R>?,
        val producerScope: ProducerScope<R>? = null,
        val resultCB: ((R) -> R)? = null,
        val currentAsyncCallback: BaseApiAsyncCallback? = null,
        val callback: BaseApiAsyncCallback? = null,
        val mappedResumeCallback: ((Any?) -> R)? = null,
    ) : NativeCallback<Any?, Unit> {
        constructor(cancellableContinuation: CancellableContinuation<R>, callback: BaseApiAsyncCallback) :
            this(continuation = cancellableContinuation, callback = callback)

        // The native core numbers the callbacks it takes; the stand-in takes none.
        val handle: Int = 0
    }

    companion object {
        fun getCallback(onError: (Throwable) -> Unit, onResult: (Any?) -> Unit): NativeCallback<Any?, Unit> =
            GenericNativeCallback(onError, onResult)
    }
}

// Marks a callback as answered asynchronously by the native core.
object BaseApiAsyncCallback

private class GenericNativeCallback(val onError: (Throwable) -> Unit, val onResult: (Any?) -> Unit) : NativeCallback<Any?, Unit>
