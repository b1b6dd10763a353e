/*
 * Turns the native call that sets the text cursor range into a suspending call. It follows the
 * same order as the other block calls: check the engine, start the native call with a callback
 * bound to the coroutine, mark the engine as not idle, and release the callback handle if the
 * coroutine is cancelled.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

internal class SetTextCursorRangeSync(
    private val api: BaseApi<*>,
    private val blockApi: BlockApiImpl,
    private val range: IntRange,
) {
    suspend operator fun invoke(): Unit = suspendCancellableCoroutine<Unit> { continuation ->
        api.requireValidEngine()
        val callback = NativeCallbackImpl(continuation)
        (api.nativeAPI as BlockNativeApi)
            .setTextCursorRange(blockApi.ubqId, range.first, range.last, callback)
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
