/*
 * Sets whether a block's crop aspect ratio is locked through the native block API and suspends
 * until the native side acknowledges through its callback. Cancellation releases that pending
 * callback by its handle.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi

internal suspend fun BlockApiImpl.setCropAspectRatioLockedSync(api: BaseApi<*>, block: Int, locked: Boolean): Unit =
    suspendCancellableCoroutine { continuation ->
        api.requireValidEngine()
        // The native acknowledgement carries no needed value, so the mapper discards it and
        // resumes with Unit.
        val callback = BaseApi.NativeCallbackImpl<Unit>(continuation, mappedResumeCallback = { Unit })
        (api.nativeAPI as BlockNativeApi).setCropAspectRatioLocked(ubqId, block, locked, callback)
        api.engine.markIdleNot()
        val handle = callback.handle
        val ubqId = api.engine.ubqId
        // Release the pending native callback on cancellation, but only while the same engine instance is running.
        continuation.invokeOnCancellation {
            if (api.engine.isEngineRunning && ubqId == api.ubqId) api.engine.coreNativeApi.releaseCallback(ubqId, handle)
        }
    }
