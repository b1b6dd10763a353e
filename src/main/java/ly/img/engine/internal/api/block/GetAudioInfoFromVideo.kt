/*
 * Suspends the caller while the native block API fetches audio track info for a video fill, and
 * the native callback resumes the coroutine with the list.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.AudioTrackInfo
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun BlockApiImpl.getAudioInfoFromVideo(api: BaseApi<BlockNativeApi>, videoFill: Int): List<AudioTrackInfo> = suspendCancellableCoroutine {
    api.requireValidEngine()
    val callback = BaseApi.NativeCallbackImpl(it, currentAsyncCallback = BaseApiAsyncCallback)
    api.nativeAPI.getAudioInfoFromVideo(ubqId, videoFill, callback)
    api.engine.markIdleNot()
    val handle = callback.handle
    val apiId = api.engine.ubqId
    // If the coroutine is cancelled, the pending native callback is released by its captured
    // handle, but only while the engine runs and the captured id equals api.ubqId.
    it.invokeOnCancellation {
        if (api.engine.isEngineRunning && apiId == api.ubqId) {
            api.engine.coreNativeApi.releaseCallback(
                apiId,
                handle,
            )
        }
    }
}
