/*
 * Releases a pending edit-mode native callback by its handle when its coroutine is cancelled. It
 * returns early if the engine has stopped or the api's id differs from the captured id.
 */
package ly.img.engine.internal.api.editor

import ly.img.engine.internal.api.BaseApi

internal class SetEditModeSyncCancel(
    private val api: BaseApi<*>,
    private val ubqId: Int,
    private val handle: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        with(api) {
            if (!engine.isEngineRunning || this@SetEditModeSyncCancel.ubqId != this.ubqId) {
                return
            }

            engine.coreNativeApi.releaseCallback(this@SetEditModeSyncCancel.ubqId, handle)
        }
    }
}
