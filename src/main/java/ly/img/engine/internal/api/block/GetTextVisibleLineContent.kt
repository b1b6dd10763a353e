/*
 * Suspends while the native block API fetches the text of one visible line of a text block, chosen
 * by lineIndex, and resumes with that String from the native callback.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun BlockApiImpl.getTextVisibleLineContent(api: BaseApi<BlockNativeApi>, block: Int, lineIndex: Int): String = suspendCancellableCoroutine {
    api.requireValidEngine()
    // The callback wraps the continuation, and the native side completes this suspended call
    // through it; its handle names it for release.
    val callback = BaseApi.NativeCallbackImpl(it, currentAsyncCallback = BaseApiAsyncCallback)
    api.nativeAPI.getTextVisibleLineContent(ubqId, block, lineIndex, callback)
    api.engine.markIdleNot()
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
