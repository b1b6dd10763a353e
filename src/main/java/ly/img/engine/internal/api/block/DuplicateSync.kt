/*
 * Duplicates a block through the native engine as a suspend call, resuming with the Int the native
 * callback reports; attachToParent is forwarded unchanged to the native duplicate call.
 */
package ly.img.engine.internal.api.block

import kotlinx.coroutines.suspendCancellableCoroutine

import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

internal class DuplicateSync(
    private val api: BaseApi<*>,
    private val impl: BlockApiImpl,
    private val block: Int,
    private val attachToParent: Boolean,
) {
    suspend operator fun invoke(): Int = suspendCancellableCoroutine { continuation ->
        api.requireValidEngine()
        val callback = NativeCallbackImpl<Int>(
            continuation = continuation,
            resultCB = { it },
        )

        (api.nativeAPI as BlockNativeApi).run {
            duplicate(
                impl.ubqId,
                block,
                attachToParent,
                callback,
            )
        }
        api.engine.markIdleNot()

        val handle = callback.handle
        val ubqId = api.engine.ubqId
        // If the caller cancels before the callback fires, DuplicateCancelHandler receives the
        // handle and the engine id captured just above.
        continuation.invokeOnCancellation(
            handler = DuplicateCancelHandler(api, ubqId, handle),
        )
    }
}
