/*
 * Removes an undo step through the editor's native side and suspends, returning Unit, until the
 * native callback resumes the continuation. If the coroutine is cancelled, a handler frees that
 * callback.
 */
package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun removeUndoStepSync(
    api: BaseApi<*>,
    editor: EditorApiImpl,
) {
    return suspendCancellableCoroutine { cancellableContinuation ->
        with(api) {
            requireValidEngine()

            val callback = NativeCallbackImpl(
                cancellableContinuation = cancellableContinuation,
                callback = BaseApiAsyncCallback,
            )

            (nativeAPI as EditorNativeApi)
                .removeUndoStep(editor.ubqId, callback)

            engine.markIdleNot()

            // If the coroutine is already cancelled when this line runs, kotlinx calls the handler
            // at once, so the callback is still released.
            cancellableContinuation.invokeOnCancellation(
                RemoveUndoStepSyncCancel(
                    api = api,
                    ubqId = engine.ubqId,
                    handle = callback.handle,
                ),
            )
        }
    }
}
