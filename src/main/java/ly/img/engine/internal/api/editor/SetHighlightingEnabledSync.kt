package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

/**
 * Enable or disable highlighting for a specific [block] in [editor].
 * @param block is the handle of the block which should get enabled or disabled.
 * @param enabled is the flag if said [block] should get enabled or disabled.
 */
internal suspend fun BaseApi<*>.setHighlightingEnabledSync(
    editor: EditorApiImpl,
    block: Int,
    enabled: Boolean,
) {
    suspendCancellableCoroutine<Unit> {
        // Checked inside the block, so an invalid engine throws before any native call is made.
        requireValidEngine()
        val callback = NativeCallbackImpl(continuation = it, callback = asyncCallback)
        (nativeAPI as EditorNativeApi).setHighlightingEnabled(editor.ubqId, block, enabled, callback)
        engine.markIdleNot()
        // Captured now so cancellation targets this request's callback and the engine id current
        // at submission.
        val handle = callback.handle
        val ubqId = engine.ubqId
        it.invokeOnCancellation {
            if (engine.isEngineRunning && ubqId == this@setHighlightingEnabledSync.ubqId) {
                engine.coreNativeApi.releaseCallback(ubqId, handle)
            }
        }
    }
}
