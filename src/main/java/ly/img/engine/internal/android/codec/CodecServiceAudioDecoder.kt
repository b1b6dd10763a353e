/*
 * Runs one background thread that decodes audio chunks with a NativeAudioDecoder and passes each
 * decoded buffer to the CodecService. The owning engine thread calls updateAudioPosition to
 * request a chunk. The first such call starts the thread, and each call wakes it through the
 * condition of timeRequestAwait. When the thread has no newly requested chunk, it asks the service
 * which chunk it needs, then sleeps until a new request or a release arrives. release() clears the
 * decoder under releaseLock, which stops the loop, and then frees the native decoder and the
 * extractor.
 */
package ly.img.engine.internal.android.codec

import android.os.Looper
import android.util.Log
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.engine.internal.android.TextureSurface

/**
 * Decodes audio chunks on its own thread and hands them to the [CodecService].
 */
internal class CodecServiceAudioDecoder(
    ubqId: Int,
    ndkCodecServiceHandle: Long,
    codecHandle: Int,
    audioSource: AudioExtractor,
) {

    private val ownersLooper: Looper =
        Looper.myLooper()
            ?: throw IllegalStateException("CodecServiceAudioDecoder created outside of an engine thread")

    /**
     * Its lock guards requestedChunk, and its condition is what the decode thread sleeps on
     * between chunks.
     */
    var timeRequestAwait = AtomicSleep()
    /**
     * Held while checking released and while calling into the service, so a release cannot happen
     * in the middle of a delivery.
     */
    var releaseLock = ReentrantLock(true)

    @Volatile
    private var decoder: NativeAudioDecoder? = null

    /**
     * Set by the first updateAudioPosition call; release() joins the thread only when this is
     * true.
     */
    var decoderStarted: Boolean = false

    /**
     * -1 means no chunk has been requested yet; it is written only while holding
     * timeRequestAwait.lock.
     */
    @Volatile
    private var requestedChunk: Int = -1

    @Volatile
    var released = false

    @Volatile
    private var textureSurface: TextureSurface? = null

    internal var unresolvableError: String? = null
        set(value) {
            field = value
            if (value != null) {
                Log.e(TAG, value)
            }
        }

    /**
     * The decoder is created on this thread, not in the constructor, when none has been set yet.
     */
    private val decodeThread = Thread {
        Thread.currentThread().name = "AudioDecoder"


        val codecService = CodecService.getInstance(ubqId)
        Log.i("CodecService", "AudioDecoderThread created")

        val audioDecoder = decoder ?: run {
            setSourceAndInitDecoder(this.audioSource)
            decoder
        }

        Log.i("CodecService", "AudioDecoder created")

        if (audioDecoder != null) {

            var lastRequestedChunk = -1
            var retryCount = MAX_DECODER_RETRIES
            while (true) {
                // release() sets decoder to null, which ends the loop on the next pass.
                val currentDecoder = decoder ?: break
                val requestedChunk = timeRequestAwait.lock.withLock { this.requestedChunk }

                // a newly requested chunk is decoded directly, otherwise the service is asked which chunk it needs
                val chunkBufferNeeded = if (lastRequestedChunk != requestedChunk) {
                    requestedChunk
                } else {
                    releaseLock.withLock {
                        if (!released) {
                            codecService.audioBufferNeedChunk(ndkCodecServiceHandle, codecHandle)
                        } else {
                            -1
                        }
                    }
                }

                var messageDelivered = false
                // A value of -1 means nothing is needed. A chunk the decoder has already pulled is
                // not decoded again.
                val decodedNextChunk = chunkBufferNeeded > -1 && currentDecoder.lastPulledChunk != chunkBufferNeeded &&
                        currentDecoder.decodeNextChunk(chunkBufferNeeded) { bufferInfo, outputBufferId, rawData ->
                            releaseLock.withLock {
                                messageDelivered = if (!released) {
                                    codecService.onAudioChunkAvailable(
                                        ndkCodecServiceHandle,
                                        codecHandle,
                                        outputBufferId,
                                        rawData,
                                        bufferInfo.size,
                                        currentDecoder.channelCount,
                                    )
                                } else {
                                    // Once released, the chunk counts as delivered, so the thread
                                    // does not sleep and instead reaches the null-decoder exit.
                                    true
                                }
                            }
                        }

                if (!decodedNextChunk) {
                    if (currentDecoder.supportStatus != DecoderSupportStatus.DECODING_SUPPORTED) {
                        // retryCount starts at 10, so the 11th failure in a row with an
                        // unsupported status reaches this branch. It then sleeps until signalled
                        // and records the error.
                        if (retryCount-- <= 0) {
                            timeRequestAwait.lock.withLock {
                                if (decoder != null) {
                                    timeRequestAwait.condition.await()
                                }
                            }
                            unresolvableError = "AudioDecoder crashed multiple times. We give up with status ${currentDecoder.supportStatus}."
                        }
                    } else {
                        retryCount = MAX_DECODER_RETRIES
                    }
                } else {
                    retryCount = MAX_DECODER_RETRIES
                }

                // wait until a new chunk is requested or the decoder is released
                if (!decodedNextChunk || !messageDelivered) {
                    timeRequestAwait.lock.withLock {
                        if (requestedChunk == this.requestedChunk && decoder != null) {
                            timeRequestAwait.condition.await()
                        }
                    }
                }
                // On the next pass, an unchanged request means the service is asked which chunk it
                // needs.
                lastRequestedChunk = requestedChunk
            }
        }
        Log.i("CodecService", "audioDecoder released")

        // Called from the decode thread itself, so the join inside release() is skipped.
        release()
    }

    fun release() {
        // The decoder is captured before it is nulled, and released outside the lock so this call
        // does not block while native teardown runs. It is released only once the decode thread,
        // which may be inside a chunk with it, has ended.
        val audioDecoder = decoder
        releaseLock.withLock {
            decoder = null
            released = true
            timeRequestAwait.lock.withLock {
                timeRequestAwait.condition.signalAll()
            }
        }
        if (decoderStarted && Thread.currentThread() !== decodeThread) decodeThread.join()
        audioDecoder?.release()
        audioSource.release()
    }

    /**
     * Returns any recorded unresolvable error, so the caller learns of a failure on its next
     * position update.
     */
    fun updateAudioPosition(chunk: Int): String? {
        if (requestedChunk != chunk) {
            if (!decoderStarted) {
                decoderStarted = true
                decodeThread.start()
            }
            timeRequestAwait.lock.withLock {
                if (this.requestedChunk != chunk) {
                    this.requestedChunk = chunk.butMin(0)
                    timeRequestAwait.condition.signalAll()
                }
            }
        }
        return unresolvableError
    }

    private var audioSource: AudioExtractor = audioSource

    /**
     * Reuses an existing decoder by swapping in its extractor, and creates a decoder only when
     * none exists.
     */
    fun setSourceAndInitDecoder(audioSource: AudioExtractor) {
        this.audioSource = audioSource
        decoder?.setExtractor(audioSource)
        decoder = decoder ?: NativeAudioDecoder(audioSource)
    }

    companion object {
        private const val MAX_DECODER_RETRIES = 10
        const val TAG = "CodecService-AudioDecoder"
    }
}
