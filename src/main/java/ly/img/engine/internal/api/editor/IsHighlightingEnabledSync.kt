/*
 * Asks the editor's native side whether highlighting is enabled for the given block id, and
 * suspends until the Boolean arrives through a native callback that holds the continuation.
 * Cancelling the coroutine releases that callback.
 */
package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun isHighlightingEnabledSync(
    api: BaseApi<*>,
    editor: EditorApiImpl,
    block: Int,
): Boolean {
    return suspendCancellableCoroutine { cancellableContinuation ->
        with(api) {
            requireValidEngine()

            // Created before the native call because the call needs it, and the cancel handler
            // later uses its handle to release it.
            val callback = NativeCallbackImpl(
                cancellableContinuation = cancellableContinuation,
                callback = BaseApiAsyncCallback,
            )

            (nativeAPI as EditorNativeApi)
                .isHighlightingEnabled(editor.ubqId, block, callback)

            engine.markIdleNot()

            cancellableContinuation.invokeOnCancellation(
                IsHighlightingEnabledSyncCancel(
                    api = api,
                    ubqId = engine.ubqId,
                    handle = callback.handle,
                ),
            )
        }
    }
}
