/*
 * Suspends until the native block API reports how many audio tracks a video fill has, and the
 * native callback resumes the coroutine with that count.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun BlockApiImpl.getAudioTrackCountFromVideo(api: BaseApi<BlockNativeApi>, videoFill: Int): Int = suspendCancellableCoroutine {
    api.requireValidEngine()
    val callback = BaseApi.NativeCallbackImpl(it, currentAsyncCallback = BaseApiAsyncCallback)
    api.nativeAPI.getAudioTrackCountFromVideo(ubqId, videoFill, callback)
    api.engine.markIdleNot()
    // The handle is read before the cancellation handler is registered, so that the handler can
    // later release this specific callback.
    val handle = callback.handle
    val apiId = api.engine.ubqId
    it.invokeOnCancellation {
        if (api.engine.isEngineRunning && apiId == api.ubqId) {
            api.engine.coreNativeApi.releaseCallback(
                apiId,
                handle,
            )
        }
    }
}
