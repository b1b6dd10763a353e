package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

/**
 * Enable or disable [block] selection.
 * @param block is the handle of the block which should get enabled or disabled.
 * @param enabled is the flag if said [block] should get enabled or disabled.
 */
internal suspend fun BaseApi<*>.setSelectionEnabledSync(
    editor: EditorApiImpl,
    block: Int,
    enabled: Boolean,
) {
    suspendCancellableCoroutine<Unit> {
        requireValidEngine()
        val callback = NativeCallbackImpl(continuation = it, callback = asyncCallback)
        (nativeAPI as EditorNativeApi).setSelectionEnabled(editor.ubqId, block, enabled, callback)
        // Flags the engine busy only after the request was handed to native code.
        engine.markIdleNot()
        val handle = callback.handle
        val ubqId = engine.ubqId
        it.invokeOnCancellation {
            // Skipped once the engine stopped or its id no longer matches the one captured at
            // submission.
            if (engine.isEngineRunning && ubqId == this@setSelectionEnabledSync.ubqId) {
                engine.coreNativeApi.releaseCallback(ubqId, handle)
            }
        }
    }
}
