/*
 * Stores the api, an id and a callback handle as fields; when invoked with a Throwable or null, it
 * releases that native callback.
 */
package ly.img.engine.internal.api.block

import ly.img.engine.internal.api.BaseApi

internal class IsCropAspectRatioLockedCancellation(private val api: BaseApi<*>, private val ubqId: Int, private val handle: Int) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        // The release is skipped when the engine has stopped or when the stored id no longer
        // equals api.ubqId.
        if (api.engine.isEngineRunning && ubqId == api.ubqId) {
            api.engine.coreNativeApi.releaseCallback(
                ubqId,
                handle,
            )
        }
    }
}
