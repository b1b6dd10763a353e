/*
 * Exposes the native engine library to Kotlin as JNI functions. Every function except ensureLoaded
 * takes an Int engine id, ubqId, as its first argument. ensureLoaded must have finished before any
 * external function is called, because until the library is loaded the JVM has no implementation
 * for them.
 */
package ly.img.engine.internal.api.core

import android.view.Surface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.Pair
import ly.img.engine.internal.api.NativeCallback
import ly.img.engine.internal.text.TextInputData

object CoreNativeApi {

    /**
     * Volatile, so once one thread sets the flag, callers on other threads see it and skip the
     * load.
     */
    @Volatile
    private var loaded = false

    suspend fun ensureLoaded() {
        if (loaded) return
        // The library is read on the IO dispatcher, so a caller on the main thread is not blocked
        // while it loads.
        withContext(Dispatchers.IO) {
            System.loadLibrary("cesdk-android")
        }
        // The flag is set only after loadLibrary returns; if loading throws, it stays false and
        // the next call tries again.
        loaded = true
    }

    /**
     * Because the defaulted ubqId comes first, a caller who relies on -1 must pass the remaining
     * arguments by name.
     */
    external fun createEngine(ubqId: Int = -1, createAudioContext: Boolean, isInternalDeploy: Boolean): Int
    external fun releaseEngine(ubqId: Int)

    external fun bindOffscreenContext(ubqId: Int, width: Int, height: Int): Boolean
    external fun bindSurfaceContext(ubqId: Int, surface: Surface, width: Int, height: Int): Boolean
    external fun bindRecordableContext(ubqId: Int, surface: Surface, width: Int, height: Int): Boolean
    external fun releaseContext(ubqId: Int): Boolean

    external fun update(ubqId: Int): Boolean
    external fun renderFrame(ubqId: Int, width: Int, height: Int, dpi: Float): Boolean

    external fun onTextCommand(ubqId: Int, command: String)
    external fun exitTextInputMode(ubqId: Int)
    external fun setTextSelection(ubqId: Int, start: Int, end: Int)
    external fun replaceText(ubqId: Int, start: Int, end: Int, text: String)
    external fun deleteText(ubqId: Int, start: Int, end: Int)
    external fun registerTextChanges(ubqId: Int, callback: NativeCallback<TextInputData, Unit>)
    external fun unregisterTextChanges(ubqId: Int)

    external fun touchDown(ubqId: Int, x: Float, y: Float, time: Long)
    external fun touchMove(ubqId: Int, x: Float, y: Float, time: Long)
    external fun touchUp(ubqId: Int, x: Float, y: Float, time: Long)

    /**
     * Rotate, pan and pinch each have Down, Move and Up calls that pass the gesture value, the
     * touch points as Float pairs, and a time.
     */
    external fun touchRotateDown(ubqId: Int, rotation: Float, points: List<Pair<Float, Float>>, time: Long)
    external fun touchRotateMove(ubqId: Int, rotation: Float, points: List<Pair<Float, Float>>, time: Long)
    external fun touchRotateUp(ubqId: Int, rotation: Float, points: List<Pair<Float, Float>>, time: Long)
    external fun touchPanDown(ubqId: Int, translation: Pair<Float, Float>, points: List<Pair<Float, Float>>, time: Long)
    external fun touchPanMove(ubqId: Int, translation: Pair<Float, Float>, points: List<Pair<Float, Float>>, time: Long)
    external fun touchPanUp(ubqId: Int, translation: Pair<Float, Float>, points: List<Pair<Float, Float>>, time: Long)
    external fun touchPinchDown(ubqId: Int, scale: Float, points: List<Pair<Float, Float>>, time: Long)
    external fun touchPinchMove(ubqId: Int, scale: Float, points: List<Pair<Float, Float>>, time: Long)
    external fun touchPinchUp(ubqId: Int, scale: Float, points: List<Pair<Float, Float>>, time: Long)

    external fun releaseCallback(ubqId: Int, handle: Int)
    external fun releaseSubscription(ubqId: Int, subscription: Int)
}
