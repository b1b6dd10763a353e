package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

/**
 * Send a request for [editor] to start in the mode [editMode].
 * @param editMode is the desired mode to open the scene in.
 */
internal suspend fun BaseApi<*>.setEditModeSync(
    editor: EditorApiImpl,
    editMode: String,
    baseMode: String,
) {
    // Suspends until the native callback resumes the continuation.
    suspendCancellableCoroutine<Unit> {
        requireValidEngine()
        val callback = NativeCallbackImpl(continuation = it, callback = asyncCallback)
        (nativeAPI as EditorNativeApi).setEditModeWithBaseMode(editor.ubqId, editMode, baseMode, callback)
        engine.markIdleNot()
        val handle = callback.handle
        val ubqId = engine.ubqId
        // On cancellation, release the pending callback only if the engine still runs and the
        // captured id still matches.
        it.invokeOnCancellation {
            if (engine.isEngineRunning && ubqId == this@setEditModeSync.ubqId) {
                engine.coreNativeApi.releaseCallback(ubqId, handle)
            }
        }
    }
}
