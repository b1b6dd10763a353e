// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) close of a video thumbnail stream: releases the native callback as the block API's cancel handlers do.
package ly.img.engine.internal.api.block

import kotlin.jvm.internal.Ref
import ly.img.engine.internal.api.BaseApi

internal class GenerateVideoThumbnailSequenceCloseHandler(
    private val api: BaseApi<*>,
    private val ubqId: Int,
    private val callback: BaseApi.NativeCallbackImpl<*>,
    private val thumbnailRequest: Ref.ObjectRef<Int>,
    private val impl: BlockApiImpl,
) : () -> Unit {
    override fun invoke() {
        if (api.engine.isEngineRunning && ubqId == api.ubqId) {
            api.engine.coreNativeApi.releaseCallback(ubqId, callback.handle)
        }
    }
}
