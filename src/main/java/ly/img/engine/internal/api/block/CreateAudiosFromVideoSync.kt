/*
 * Uses the same suspend-over-callback pattern for createAudiosFromVideo, which takes the whole
 * video fill with no track index and resumes with the List<Int> delivered by the native callback.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine

import ly.img.engine.AudioFromVideoOptions
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

internal class CreateAudiosFromVideoSync(
    private val api: BaseApi<*>,
    private val impl: BlockApiImpl,
    private val videoFill: Int,
    private val options: AudioFromVideoOptions,
) {
    suspend operator fun invoke(): List<Int> = suspendCancellableCoroutine { continuation ->
        api.requireValidEngine()
        val callback = NativeCallbackImpl<List<Int>>(
            continuation = continuation,
            resultCB = { it },
        )

        (api.nativeAPI as BlockNativeApi).run {
            createAudiosFromVideo(
                impl.ubqId,
                videoFill,
                options,
                callback,
            )
        }
        api.engine.markIdleNot()

        // The handle and engine id are read after the native call and the idle mark, and
        // cancelling the coroutine releases the native callback only if that same engine is still
        // running.
        val handle = callback.handle
        val ubqId = api.engine.ubqId
        continuation.invokeOnCancellation(
            handler = CreateAudiosFromVideoCancelHandler(api, ubqId, handle),
        )
    }
}
