/*
 * Turns the native block API's playback-speed call into a suspending call. invoke first checks
 * that the engine is valid, then passes the native call a NativeCallbackImpl bound to the
 * coroutine and marks the engine as not idle. If the coroutine is cancelled, the callback's handle
 * is released.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

internal class SetPlaybackSpeedSync(
    private val api: BaseApi<*>,
    private val blockApi: BlockApiImpl,
    private val block: Int,
    private val speed: Float,
) {
    suspend operator fun invoke(): Unit = suspendCancellableCoroutine<Unit> { continuation ->
        api.requireValidEngine()
        val callback = NativeCallbackImpl(continuation)
        (api.nativeAPI as BlockNativeApi)
            .setPlaybackSpeed(blockApi.ubqId, block, speed, callback)
        api.engine.markIdleNot()
        val handle = callback.handle
        // This id is read when the call starts, so the cancellation handler compares the starting
        // id with the API's id at the moment of cancellation.
        val ubqId = api.engine.ubqId
        // Release the pending native callback only if the same engine instance is still running.
        continuation.invokeOnCancellation {
            if (api.engine.isEngineRunning && ubqId == api.ubqId) {
                api.engine.coreNativeApi.releaseCallback(ubqId, handle)
            }
        }
    }
}
