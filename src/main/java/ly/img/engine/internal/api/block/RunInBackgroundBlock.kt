/*
 * Runs a native block operation on a separate engine rebuilt from a serialized scene and turns the
 * operation's callback into a coroutine resumption. Setup runs in this order: start, offscreen
 * binding, optional tracking metadata, buffer restore, scene load, then the operation.
 */
package ly.img.engine.internal.api.block

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import ly.img.engine.Engine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.NativeCallback
import ly.img.engine.internal.api.editor.EditorApiImpl
import ly.img.engine.internal.model.TrackingMetadata

// Starts the background engine with the given scene and runs [block] on it; any failure stops the engine
// and resumes [continuation] with the exception.
internal suspend fun <T> runInBackgroundBlock(
    bgEngine: Engine,
    license: String,
    trackingMetadata: TrackingMetadata?,
    buffers: List<*>,
    sceneAsString: String,
    block: suspend BlockNativeApi.(engine: Engine, callback: NativeCallback<Any?, Unit>) -> Unit,
    continuation: CancellableContinuation<T?>,
    mapper: (Any?) -> T?,
) {
    try {
        bgEngine.start(license)
        bgEngine.bindOffscreen(1, 1)
        trackingMetadata?.let { (bgEngine.editor as EditorApiImpl).setTrackingMetadata(it) }
        (bgEngine.editor as EditorApiImpl).restoreBuffers(buffers)
        bgEngine.scene.load(sceneAsString, true)
        val callback = BaseApi.getCallback(
            { error: Throwable ->
                bgEngine.stop()
                continuation.resumeWithException(error)
            },
            { result: Any? ->
                bgEngine.stop()
                // The engine is stopped before resuming, so the caller continues only after
                // shutdown; mapper may yield null, which matches T?.
                continuation.resume(mapper(result))
            },
        )
        with(BlockNativeApi) {
            block(bgEngine, callback)
        }
    } catch (e: Exception) {
        bgEngine.stop()
        continuation.resumeWithException(e)
    }
}
