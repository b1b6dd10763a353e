/*
 * Cancellation handler for undo-step removal that releases the native callback by its handle. It
 * does this only while the engine runs and the api's id still equals the captured id.
 */
package ly.img.engine.internal.api.editor

import ly.img.engine.internal.api.BaseApi

internal class RemoveUndoStepSyncCancel(
    private val api: BaseApi<*>,
    private val ubqId: Int,
    private val handle: Int,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        with(api) {
            if (!engine.isEngineRunning || this@RemoveUndoStepSyncCancel.ubqId != this.ubqId) {
                return
            }

            engine.coreNativeApi.releaseCallback(this@RemoveUndoStepSyncCancel.ubqId, handle)
        }
    }
}
