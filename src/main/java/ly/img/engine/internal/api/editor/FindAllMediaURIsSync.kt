/*
 * Asks the editor's native side for every media URI and suspends until the list of strings arrives
 * through a native callback that holds the coroutine's continuation. If the coroutine is
 * cancelled, a handler frees that callback.
 */
package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl
import ly.img.engine.internal.api.BaseApiAsyncCallback

internal suspend fun findAllMediaURIsSync(api: BaseApi<*>, editor: EditorApiImpl): List<String> {
    return suspendCancellableCoroutine { cancellableContinuation ->
        with(api) {
            requireValidEngine()

            val callback = NativeCallbackImpl(
                cancellableContinuation = cancellableContinuation,
                callback = BaseApiAsyncCallback,
            )

            (nativeAPI as EditorNativeApi)
                .findAllMediaURIs(editor.ubqId, callback)

            engine.markIdleNot()

            // Registered after the native call so that the callback's handle already exists. The
            // captured engine id lets the handler skip the release if the engine has changed by
            // then.
            cancellableContinuation.invokeOnCancellation(
                FindAllMediaURIsSyncCancel(
                    api = api,
                    ubqId = engine.ubqId,
                    handle = callback.handle,
                ),
            )
        }
    }
}
