/*
 * Cancellation handler that releases a pending native callback by its handle. It does so only
 * while the engine is running and the api's id still equals the id captured at registration.
 */
package ly.img.engine.internal.api.editor

import ly.img.engine.internal.api.BaseApi

internal class FindAllMediaURIsSyncCancel(
    private val api: BaseApi<*>,
    private val ubqId: Int,
    private val handle: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        with(api) {
            if (!engine.isEngineRunning || this@FindAllMediaURIsSyncCancel.ubqId != this.ubqId) {
                return
            }

            engine.coreNativeApi.releaseCallback(this@FindAllMediaURIsSyncCancel.ubqId, handle)
        }
    }
}
