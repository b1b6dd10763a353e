/*
 * Runs when a highlighting query is cancelled and releases the native callback by its handle. It
 * skips the release if the engine has stopped or the api's id no longer matches the captured id.
 */
package ly.img.engine.internal.api.editor

import ly.img.engine.internal.api.BaseApi

internal class IsHighlightingEnabledSyncCancel(
    private val api: BaseApi<*>,
    private val ubqId: Int,
    private val handle: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        with(api) {
            if (!engine.isEngineRunning || this@IsHighlightingEnabledSyncCancel.ubqId != this.ubqId) {
                return
            }

            engine.coreNativeApi.releaseCallback(this@IsHighlightingEnabledSyncCancel.ubqId, handle)
        }
    }
}
