package ly.img.engine.internal.api.block

import ly.img.engine.internal.api.BaseApi

/**
 * Cancellation hook that frees the native callback registered under handle; the cancellation cause
 * is ignored.
 */
internal class CreateAudioFromVideoCancelHandler(
    private val api: BaseApi<*>,
    private val ubqId: Int,
    private val handle: Int,
) : (Throwable?) -> Unit {
    // Only release the callback if it still belongs to the running engine instance
    override fun invoke(e: Throwable?) {
        if (api.engine.isEngineRunning && ubqId == api.ubqId) {
            api.engine.coreNativeApi.releaseCallback(ubqId, handle)
        }
    }
}
