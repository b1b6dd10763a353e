/*
 * Keeps one codec service per ubqId, together with the video and audio decoders it has created,
 * each addressed by an integer handle. Creating, destroying and releasing decoders take the write
 * side of a fair read/write lock, while updates and texture rebinding take the read side. As a
 * result, a decoder cannot be removed and released while an update on it is still running. The
 * update calls report failures through the calling thread's lingering error and return its message
 * instead of throwing.
 */
package ly.img.engine.internal.android.codec

import android.util.Log
import dalvik.annotation.optimization.FastNative
import ly.img.engine.internal.android.JniError
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class CodecService private constructor(val ubqId: Int) {
    /**
     * Fair mode grants the lock roughly in arrival order, so a create or destroy call waiting for
     * the write lock is not starved by a steady stream of read-locked updates.
     */
    private val lock = ReentrantReadWriteLock(true)
    /**
     * One counter serves both maps, so a handle number names at most one decoder of either kind
     * within a service.
     */
    private var currentHandle = 0

    // Access to the decoder maps is guarded by the read/write lock.
    fun createVideoDecoder(ndkInstanceHandle: Long, avContainer: Long, textureHandle: Int) =
        lock.write {
            add(videoDecoders) {
                CodecServiceVideoDecoder(
                    ubqId,
                    ndkInstanceHandle,
                    it,
                    VideoExtractor(avContainer),
                    textureHandle
                )
            }
        }

    fun createAudioDecoder(ndkInstanceHandle: Long, avContainer: Long) = lock.write {
        add(audioDecoders) {
            CodecServiceAudioDecoder(
                ubqId,
                ndkInstanceHandle,
                it,
                AudioExtractor(avContainer)
            )
        }
    }

    fun destroyVideoDecoder(decoderHandle: Int): Unit = lock.write {
        // The decoder leaves the map before it is released, so later lookups with this handle find
        // nothing; an unknown handle is only logged and the call returns normally.
        videoDecoders.remove(decoderHandle).also { decoder ->
            if (decoder == null) {
                logCritical("Decoder $decoderHandle not found while destroyVideoDecoder.")
                return@write
            }
            decoder.release()
        }
    }

    fun destroyAudioDecoder(decoderHandle: Int): Unit = lock.write {
        audioDecoders.remove(decoderHandle).also { decoder ->
            if (decoder == null) {
                logCritical("Decoder $decoderHandle not found while destroyVideoDecoder.")
                return@write
            }
            decoder.release()
        }
    }

    fun updateVideo(decoderHandle: Int, frame: Int): String? {
        // Returns the error message, or null on success
        return JniError.lingeringErrors.getOrPut(Thread.currentThread()) {
            JniError.LingeringError()
        }.run {
            clear()

            try {
                lock.read {
                    videoDecoders[decoderHandle].apply {
                        // A missing handle is thrown as an EngineError, so it is handled by the
                        // same catch as errors raised through raiseEngineError.
                        if (this == null) throw JniError.EngineError("VideoDecoder $decoderHandle not found while updateVideo.")

                        // A non-null result from the decoder is an error message, which is passed
                        // to raiseEngineError.
                        updateVideo(frame)?.let { raiseEngineError(it) }
                    }
                }
            } catch (e: JniError.EngineError) {
                // already cached
            } catch (e: Exception) {
                // Exceptions other than EngineError are passed to uncatchedError.
                uncatchedError(e)
            }
            // The result is null when nothing was recorded for this thread during the call;
            // otherwise the message is logged and returned.
            return@run lingeringError?.also { errorMessage ->
                Log.e("VideoDecoder", errorMessage)
            }
        }
    }

    fun updateAudioPosition(decoderHandle: Int, chunkIndex: Int): String? {
        // Returns the error message, or null on success
        return JniError.lingeringErrors.getOrPut(Thread.currentThread()) {
            JniError.LingeringError()
        }.run {
            clear()

            try {
                lock.read {
                    audioDecoders[decoderHandle].apply {
                        if (this == null) throw JniError.EngineError("AudioDecoder $decoderHandle not found while updateAudioPosition.")

                        updateAudioPosition(chunkIndex)?.let { raiseEngineError(it) }
                    }
                }
            } catch (e: JniError.EngineError) {
                // already cached
            } catch (e: Exception) {
                uncatchedError(e)
            }
            return@run lingeringError?.also { errorMessage ->
                Log.e("AudioDecoder", errorMessage)
            }
        }
    }

    fun invalidateVideoTexture(decoderHandle: Int, textureId: Int) {
        lock.read {
            videoDecoders[decoderHandle].apply {
                // Unlike the update methods, an unknown handle here is only logged and nothing is
                // reported to the caller.
                if (this == null) logCritical("Decoder $decoderHandle not found while invalidateVideoTexture.")
                else rebound(textureId)
            }
        }
    }

    @FastNative
    external fun onVideoFrameAvailable(
        ndkCodecServiceHandle: Long,
        decoderHandle: Int,
        frame: Int
    )

    @FastNative
    external fun onEncodedFrameAvailable(
        ndkCodecServiceHandle: Long,
        encoderHandle: Int,
        outputBuffer: ByteBuffer?,
        outputBufferSize: Int
    ): Boolean

    @FastNative
    external fun audioBufferNeedChunk(ndkCodecServiceHandle: Long, decoderHandle: Int): Int

    @FastNative
    external fun onAudioChunkAvailable(
        ndkCodecServiceHandle: Long,
        decoderHandle: Int,
        chunkIndex: Int,
        inputBuffer: ByteBuffer,
        inputBufferSize: Int,
        channelCount: Int
    ): Boolean

    private fun logCritical(message: String) = Log.e(TAG, message)

    /**
     * Returns the counter value from before the increment and stores the built decoder under it.
     * For example, with currentHandle at 2, the decoder is built with handle 2, stored at key 2,
     * and the counter becomes 3. Callers hold the write lock because the maps are plain HashMaps.
     */
    private fun <T : Any> add(map: HashMap<Int, T>, block: (Int) -> T) = currentHandle.also {
        currentHandle++
        map[it] = block(it)
    }

    private val videoDecoders = HashMap<Int, CodecServiceVideoDecoder>()
    private val audioDecoders = HashMap<Int, CodecServiceAudioDecoder>()

    /**
     * Called only from releaseInstance once the service has left the mapping; taking the write
     * lock makes it wait for running updates before releasing every decoder.
     */
    private fun release() {
        lock.write {
            videoDecoders.values.forEach { it.release() }
            videoDecoders.clear()

            audioDecoders.values.forEach { it.release() }
            audioDecoders.clear()
        }
    }

    companion object {
        private const val TAG = "CodecService"
        private val instanceMapping = ConcurrentHashMap<Int, CodecService>()

        /**
         * On a ConcurrentHashMap, getOrPut may build more than one instance under contention, but
         * only one is kept for each ubqId.
         */
        @JvmStatic
        fun getInstance(ubqId: Int): CodecService =
            instanceMapping.getOrPut(ubqId) { CodecService(ubqId) }

        @JvmStatic
        fun releaseInstance(ubqId: Int) {
            // An unknown ubqId returns without effect; a later getInstance for the same id builds
            // a fresh, empty service.
            val service = instanceMapping.remove(ubqId) ?: return
            service.release()
        }
    }
}
