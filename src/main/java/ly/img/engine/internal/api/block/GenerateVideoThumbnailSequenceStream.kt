/*
 * Streams video thumbnails into a producer channel by starting one native request whose callback
 * is bound to the ProducerScope rather than a continuation, so it can deliver several
 * VideoThumbnailResult values. The producer then suspends in awaitClose until the channel is
 * closed.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

import kotlin.jvm.internal.Ref

import ly.img.engine.VideoThumbnailResult
import ly.img.engine.internal.android.codec.butMin
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

internal class GenerateVideoThumbnailSequenceStream(
    private val api: BaseApi<*>,
    private val thumbnailRequest: Ref.ObjectRef<Int>,
    private val impl: BlockApiImpl,
    private val block: Int,
    private val thumbnailHeight: Int,
    private val timeBegin: Double,
    private val timeEnd: Double,
    private val numberOfFrames: Int,
    private val thumbnailRequestForClose: Ref.ObjectRef<Int>,
) {
    suspend operator fun invoke(scope: ProducerScope<VideoThumbnailResult>) {
        api.requireValidEngine()
        val callback = NativeCallbackImpl<VideoThumbnailResult>(
            continuation = null,
            producerScope = scope,
            resultCB = { it },
        )

        // The native call returns a request id, which is stored in the shared reference so other
        // code holding thumbnailRequest can address this request.
        thumbnailRequest.element = (api.nativeAPI as BlockNativeApi).run {
            generateVideoThumbnailSequence(
                impl.ubqId,
                block,
                thumbnailHeight,
                timeBegin,
                timeEnd,
                numberOfFrames.butMin(1),
                callback,
            )
        }

        api.engine.markIdleNot()

        // Once the channel closes, awaitClose runs the close handler and passes it the engine id
        // captured here.
        val ubqId = api.engine.ubqId
        scope.awaitClose(
            GenerateVideoThumbnailSequenceCloseHandler(
                api,
                ubqId,
                callback,
                thumbnailRequestForClose,
                impl,
            ),
        )
    }
}
