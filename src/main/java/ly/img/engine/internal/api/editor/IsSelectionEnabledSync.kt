/*
 * Asks the editor's native side whether selection is enabled for the given block id, and suspends
 * until the Boolean arrives through a native callback wrapping the continuation. A cancel handler
 * frees the callback if the coroutine is cancelled.
 */
package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun isSelectionEnabledSync(
    api: BaseApi<*>,
    editor: EditorApiImpl,
    block: Int,
): Boolean {
    return suspendCancellableCoroutine { cancellableContinuation ->
        with(api) {
            // Checked first so that an invalid engine fails before any callback is created or any
            // native call is made.
            requireValidEngine()

            val callback = NativeCallbackImpl(
                cancellableContinuation = cancellableContinuation,
                callback = BaseApiAsyncCallback,
            )

            (nativeAPI as EditorNativeApi)
                .isSelectionEnabled(editor.ubqId, block, callback)

            engine.markIdleNot()

            cancellableContinuation.invokeOnCancellation(
                IsSelectionEnabledSyncCancel(
                    api = api,
                    ubqId = engine.ubqId,
                    handle = callback.handle,
                ),
            )
        }
    }
}
