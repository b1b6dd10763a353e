// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) cancellation of a block duplication: releases the native callback as its sibling handlers do.
package ly.img.engine.internal.api.block

import ly.img.engine.internal.api.BaseApi

internal class DuplicateCancelHandler(
    private val api: BaseApi<*>,
    private val ubqId: Int,
    private val handle: Int,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        if (api.engine.isEngineRunning && ubqId == api.ubqId) {
            api.engine.coreNativeApi.releaseCallback(ubqId, handle)
        }
    }
}
