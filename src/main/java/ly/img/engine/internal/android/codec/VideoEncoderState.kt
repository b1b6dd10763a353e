/*
 * Wraps an Android MediaCodec video encoder whose input is a Surface the engine renders into, and
 * passes each encoded buffer to CodecService for the native codec service. init picks and
 * configures a codec, binds its input surface to the engine, and starts it. Output then arrives
 * through the async callback on a dedicated handler thread. finish requests end of stream, and the
 * callback answers by forwarding any last data and posting a null, zero-size buffer to the
 * creating thread. releaseLock and isReleased keep the callback and finish from touching the codec
 * once cleanup has released it.
 */
package ly.img.engine.internal.android.codec

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Size
import android.view.Surface
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.roundToInt
import ly.img.engine.internal.api.core.CoreNativeApi

class VideoEncoderState(
    private val ndkCodecServiceHandle: Long,
    private val encoderHandle: Int,
    private val ubqId: Int,
) : BaseMediaCodecState(encoding = true) {
    private val handlerThread = HandlerThread("VideoEncoderThread").apply { start() }
    private val handler = Handler(handlerThread.looper)

    private var mediaCodec: MediaCodec? = null
    /**
     * Captures the looper of the constructing thread; the !! throws if the object is built on a
     * thread without a looper. The end-of-stream marker is posted here.
     */
    private val engineThread = Handler(Looper.myLooper()!!)
    private var inputSurface: Surface? = null
    private val releaseLock = ReentrantLock(true) // Used to protect access to MediaCodec apis
    /**
     * Set once by cleanup under releaseLock; afterwards finish and the output callback skip all
     * codec calls.
     */
    private var isReleased = false

    private var lastOutputBufferId = -1

    init {
        // Registers under ubqId so releaseInstance can find it; a second encoder with the same
        // ubqId replaces the earlier entry.
        runningEncoders[ubqId] = this
    }

    fun init(
        formatName: String,
        width: Int,
        height: Int,
        frameRate: Float,
        bitrate: Int,
    ): String? {
        val framerate = frameRate.toInt()
        // Default bitrate is width*height*fps/4 with fps truncated, e.g. 1920x1080 at 29.97 fps
        // gives 1920*1080*29/4 = 15,033,600 bits/s.
        val targetBitrate = if (bitrate <= 0) width * height * framerate / 4 else bitrate

        // KEY_I_FRAME_INTERVAL is in seconds, so 150/frameRate rounded gives about one keyframe
        // per 150 frames, e.g. 150/30 + 0.5 = 5.5, truncated to 5 seconds.
        val keyFrameInterval = (KEYFRAME_INTERVAL / frameRate + .5f).toInt()
        val format = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, formatName)
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface,
            )
            setInteger(MediaFormat.KEY_WIDTH, width)
            setInteger(MediaFormat.KEY_HEIGHT, height)
            setInteger(MediaFormat.KEY_FRAME_RATE, framerate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval)
            setInteger(MediaFormat.KEY_BIT_RATE, targetBitrate)
        }

        // Locals shadow the fields so the fields are only assigned after start succeeds.
        var mediaCodec: MediaCodec? = null
        var inputSurface: Surface? = null
        try {
            // Uses the first candidate passing the capability test, else the platform default
            // encoder for the MIME type.
            mediaCodec =
                getNextCodecName(formatName, width, height, framerate)
                    ?.let(MediaCodec::createByCodecName)
                    ?: MediaCodec.createEncoderByType(formatName)

            mediaCodec.setCallback(object : MediaCodec.Callback() {
                val codecService = CodecService.getInstance(ubqId)

                override fun onInputBufferAvailable(mc: MediaCodec, inputBufferId: Int) {
                    // Not needed because the input is surface
                }

                override fun onOutputBufferAvailable(
                    mc: MediaCodec,
                    outputBufferId: Int,
                    info: MediaCodec.BufferInfo
                ) {
                    // The lock keeps cleanup from releasing the codec while a buffer is being read
                    // or returned.
                    if (outputBufferId >= 0) {
                        releaseLock.withLock {
                            if (!isReleased) {
                                // The end-of-stream buffer may still carry data, which is
                                // forwarded before the end marker.
                                if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                                    if (info.size > 0) {
                                        val buffer = mediaCodec.getOutputBuffer(outputBufferId)
                                        codecService.onEncodedFrameAvailable(
                                            ndkCodecServiceHandle,
                                            encoderHandle,
                                            buffer,
                                            info.size
                                        )
                                    }
                                    mediaCodec.releaseOutputBuffer(outputBufferId, false)
                                    // Posting delivers the end marker on the engine thread after
                                    // the last data, and drops it if cleanup ran in between.
                                    engineThread.post {
                                        if (!isReleased) {
                                            // A null buffer of size 0 signals the end of the stream.
                                            codecService.onEncodedFrameAvailable(
                                                ndkCodecServiceHandle, encoderHandle, null, 0
                                            )
                                        }
                                    }
                                } else {
                                    val buffer = mediaCodec.getOutputBuffer(outputBufferId)
                                    codecService.onEncodedFrameAvailable(
                                        ndkCodecServiceHandle,
                                        encoderHandle,
                                        buffer,
                                        info.size
                                    )
                                    // The buffer is returned to the codec as soon as
                                    // onEncodedFrameAvailable returns, so its contents must be
                                    // consumed inside that call.
                                    mediaCodec.releaseOutputBuffer(outputBufferId, false)
                                }
                            }
                        }
                    }
                }

                override fun onError(mc: MediaCodec, e: MediaCodec.CodecException) {
                }

                override fun onOutputFormatChanged(mc: MediaCodec, format: MediaFormat) {
                }

            }, handler)

            //Configure the MediaCodec encoder
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

            //Creates an input surface, should be called after configure()
            inputSurface = mediaCodec.createInputSurface()

            // Let the engine render into the encoder's input surface
            CoreNativeApi.bindRecordableContext(ubqId, inputSurface, width, height)

            //Starts the MediaCodec encoder
            mediaCodec.start()

            this.mediaCodec = mediaCodec
            this.inputSurface = inputSurface
        } catch (e: Exception) {
            // Undoes a partial init; errors during release are swallowed. A non-null return is the
            // error text, null means success.
            runCatching {
                mediaCodec?.release()

                inputSurface?.release()
                inputSurface = null
            }
            return e.message ?: "initVideoEncoder failed."
        }

        return null
    }

    private fun getNextCodecName(
        mimeType: String,
        requiredWidth: Int,
        requiredHeight: Int,
        framerate: Int,
    ): String? {
        // Each candidate is instantiated only to read its capabilities and is always released in
        // the finally block.
        return internalGetNextCodecName(
            mimeType = mimeType,
            toTest = { name ->
                val codec = MediaCodec.createByCodecName(name)
                try {
                    val codecInfo = codec.codecInfo
                    // let's assume for some reason we cant get the caps, then we pick every codec reported
                    val caps = runCatching { codecInfo.getCapabilitiesForType(mimeType) }.getOrNull()
                        ?: return@internalGetNextCodecName true
                    caps.videoCapabilities.run {
                        val maxSize = Size(supportedWidths.upper, supportedHeights.upper)
                        val required = Size(requiredWidth, requiredHeight)
                        // A candidate passes if both the requested and the rotated size either
                        // scale to an area not below the requested one or are accepted by
                        // isSizeSupported, and the frame rate and width upper bounds are high
                        // enough.
                        val rotated = Size(requiredHeight, requiredWidth)
                        (required.maxButKeepAspect(maxSize) >= required || isSizeSupported(
                            requiredWidth, requiredHeight
                        )) && (rotated.maxButKeepAspect(maxSize) >= rotated || isSizeSupported(
                            requiredHeight, requiredWidth
                        )) && supportedFrameRates.upper >= framerate && supportedWidths.upper >= requiredWidth
                    }
                } finally {
                    codec.release()
                }
            },
        )
    }

    /**
     * Only scales when a side exceeds the maximum; the side with the smaller overflow ratio
     * (floored at 1) is set to the maximum and the other follows the aspect. Example: 4000x2000
     * against 1920x1080 has ratios 2.08 and 1.85, so height becomes 1080 and width 4000*1080/2000
     * = 2160.
     */
    private fun Size.maxButKeepAspect(maxSize: Size): Size {
        var width = this.width
        var height = this.height
        if (this.width > maxSize.width || this.height > maxSize.height) {
            if (this.width / maxSize.width.toFloat().butMin(1f) <= this.height / maxSize.height.toFloat()
                    .butMin(1f)
            ) {
                width = maxSize.width
                height = ((this.height * width).toDouble() / this.width).roundToInt()
            } else {
                height = maxSize.height
                width = ((this.width * height).toDouble() / this.height).roundToInt()
            }
        }
        return Size(width, height)
    }

    /**
     * Returns the larger value, keeping each overflow ratio at 1 or more.
     */
    private fun Float.butMin(min: Float) = max(this, min)

    /**
     * Compares pixel area only, so >= does not check width and height separately.
     */
    private operator fun Size.compareTo(other: Size): Int =
        (this.width * this.height).compareTo(other.width * other.height)

    fun finish() {
        releaseLock.withLock {
            if (!isReleased) {
                // For surface input this replaces queueing an end-of-stream buffer and leads to
                // the end-of-stream branch in onOutputBufferAvailable.
                mediaCodec?.signalEndOfInputStream()
            }
        }
    }

    fun cleanup() {
        releaseLock.withLock {
            if (!isReleased) {
                runningEncoders.remove(ubqId)
                // Set before the codec is released, so a callback waiting on the lock sees it and
                // skips the codec.
                isReleased = true
                mediaCodec?.release()
                mediaCodec = null
                inputSurface?.release()
                inputSurface = null
            }
        }
        // Runs on every call, also repeated ones; quitSafely lets already queued callback messages
        // finish first.
        handlerThread.quitSafely()
    }

    companion object {
        private val runningEncoders = ConcurrentHashMap<Int, VideoEncoderState>()

        private const val KEYFRAME_INTERVAL = 150f

        internal fun releaseInstance(ubqId: Int) {
            // Removing first makes the remove inside cleanup a no-op; an unknown ubqId does
            // nothing.
            runningEncoders.remove(ubqId)?.cleanup()
        }
    }

}
