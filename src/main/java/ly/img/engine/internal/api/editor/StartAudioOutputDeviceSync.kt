/*
 * Suspends until the native editor answers the start request through a callback, and releases that
 * callback if the coroutine is cancelled first.
 */
package ly.img.engine.internal.api.editor

import kotlinx.coroutines.suspendCancellableCoroutine
import ly.img.engine.internal.api.BaseApi
import ly.img.engine.internal.api.BaseApi.NativeCallbackImpl

/**
 * Start the audio output device.
 */
internal suspend fun BaseApi<*>.startAudioOutputDeviceSync(editor: EditorApiImpl) {
    suspendCancellableCoroutine<Unit> {
        requireValidEngine()
        val callback = NativeCallbackImpl(continuation = it, callback = asyncCallback)
        (nativeAPI as EditorNativeApi).startAudioOutputDevice(editor.ubqId, callback)
        engine.markIdleNot()
        val handle = callback.handle
        // The engine id is captured now, so cancellation frees the handle only while the engine
        // runs and this API's id still matches that captured id.
        val ubqId = engine.ubqId
        it.invokeOnCancellation {
            if (engine.isEngineRunning && ubqId == this@startAudioOutputDeviceSync.ubqId) {
                engine.coreNativeApi.releaseCallback(ubqId, handle)
            }
        }
    }
}
