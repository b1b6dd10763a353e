/*
 * Splits a block at a given time through the native block API, suspending until the native
 * callback returns the Int result. It checks the engine and hands over a callback bound to the
 * coroutine. It then marks the engine as not idle and sets up cancellation to free the callback
 * handle.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.SplitOptions
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

internal class SplitSync(
    private val api: BaseApi<*>,
    private val blockApi: BlockApiImpl,
    private val block: Int,
    private val atTime: Double,
    private val options: SplitOptions,
) {
    suspend operator fun invoke(): Int = suspendCancellableCoroutine<Int> { continuation ->
        api.requireValidEngine()
        // Typing the callback as Int lets the value the native side reports resume the coroutine
        // as invoke's return value.
        val callback = NativeCallbackImpl<Int>(continuation)
        (api.nativeAPI as BlockNativeApi)
            .split(blockApi.ubqId, block, atTime, options, callback)
        api.engine.markIdleNot()
        val handle = callback.handle
        val ubqId = api.engine.ubqId
        // Release the pending native callback only if the same engine instance is still running.
        continuation.invokeOnCancellation {
            if (api.engine.isEngineRunning && ubqId == api.ubqId) {
                api.engine.coreNativeApi.releaseCallback(ubqId, handle)
            }
        }
    }
}
