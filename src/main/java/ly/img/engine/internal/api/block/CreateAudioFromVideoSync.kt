/*
 * Turns the callback-based native call that extracts audio from one track of a video fill into a
 * suspend function whose result is the native Int, passed through unchanged by resultCB. The
 * continuation is resumed only through the callback and never directly in this method.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine

import ly.img.engine.AudioFromVideoOptions
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

internal class CreateAudioFromVideoSync(
    private val api: BaseApi<*>,
    private val impl: BlockApiImpl,
    private val videoFill: Int,
    private val trackIndex: Int,
    private val options: AudioFromVideoOptions,
) {
    suspend operator fun invoke(): Int = suspendCancellableCoroutine { continuation ->
        api.requireValidEngine()
        val callback = NativeCallbackImpl<Int>(
            continuation = continuation,
            resultCB = { it },
        )

        (api.nativeAPI as BlockNativeApi).run {
            createAudioFromVideo(
                impl.ubqId,
                videoFill,
                trackIndex,
                options,
                callback,
            )
        }
        api.engine.markIdleNot()

        val handle = callback.handle
        // The engine id is captured now so the cancel handler can skip releaseCallback if the
        // engine has since stopped or been replaced.
        val ubqId = api.engine.ubqId
        continuation.invokeOnCancellation(
            handler = CreateAudioFromVideoCancelHandler(api, ubqId, handle),
        )
    }
}
