/*
 * Suspends while the native block API looks up a block's playback speed, and the native callback
 * resumes the coroutine with the Float.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun BlockApiImpl.getPlaybackSpeed(api: BaseApi<BlockNativeApi>, block: Int): Float = suspendCancellableCoroutine {
    api.requireValidEngine()
    val callback = BaseApi.NativeCallbackImpl(it, currentAsyncCallback = BaseApiAsyncCallback)
    api.nativeAPI.getPlaybackSpeed(ubqId, block, callback)
    api.engine.markIdleNot()
    val handle = callback.handle
    val apiId = api.engine.ubqId
    // On cancellation, the callback is freed only if the engine is still running and the captured
    // id equals api.ubqId; otherwise nothing is released.
    it.invokeOnCancellation {
        if (api.engine.isEngineRunning && apiId == api.ubqId) {
            api.engine.coreNativeApi.releaseCallback(
                apiId,
                handle,
            )
        }
    }
}
