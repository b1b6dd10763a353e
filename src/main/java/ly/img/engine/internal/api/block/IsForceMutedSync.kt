/*
 * Queries whether a block is force-muted through the native block API and suspends until the
 * native callback resumes with a Boolean. Cancellation releases the still-pending callback by its
 * handle.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi

internal suspend fun BlockApiImpl.isForceMutedSync(api: BaseApi<*>, block: Int): Boolean =
    suspendCancellableCoroutine { continuation ->
        api.requireValidEngine()
        val callback = BaseApi.NativeCallbackImpl<Boolean>(continuation, mappedResumeCallback = { it as Boolean })
        (api.nativeAPI as BlockNativeApi).isForceMuted(ubqId, block, callback)
        api.engine.markIdleNot()
        val handle = callback.handle
        // Captured once here, so cancellation compares it with the id that api reports at that
        // later moment.
        val ubqId = api.engine.ubqId
        // Release the pending native callback on cancellation, but only while the same engine instance is running.
        continuation.invokeOnCancellation {
            if (api.engine.isEngineRunning && ubqId == api.ubqId) api.engine.coreNativeApi.releaseCallback(ubqId, handle)
        }
    }
