package ly.img.engine.internal.android.codec

import android.media.AudioFormat
import android.media.MediaFormat
import java.nio.ByteBuffer
import kotlin.math.roundToLong

/**
 * Convenience class for reading audio from audio file.
 *
 * @property audioCodecInfo lazily found codec info of the audio track
 *
 * For more video track specific information and properties see [VideoExtractor]
 */
internal class AudioExtractor(nativeHandle: Long) : AVContainer(nativeHandle, AVContainer.TrackType.AUDIO) {
    /**
     * Throws on first access if the container's codec info is not audio.
     */
    val audioCodecInfo: AudioCodecInfo by lazy {
        codecInfo as? AudioCodecInfo
            ?: throw IllegalStateException("AudioCodecInfo expected")
    }

    override val duration by lazy { AVContainerAPI.duration(nativeHandle) }

    override val codecString: String by lazy { AVContainerAPI.codecString(nativeHandle) }

    override val codecExtraData: ByteArray by lazy { AVContainerAPI.codecExtraData(nativeHandle) }

    // Media format describing the audio track, completed by the codec info
    override val headerFormat: MediaFormat by lazy {
        MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, mimeType)
            setInteger(MediaFormat.KEY_PCM_ENCODING, AudioFormat.ENCODING_PCM_16BIT)
            setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate)
            setInteger(MediaFormat.KEY_CHANNEL_COUNT, numberOfChannels)
            // KEY_DURATION takes microseconds; for example, 2.5 seconds becomes 2500000.
            setLong(MediaFormat.KEY_DURATION, (totalDuration * 1E6).roundToLong())
            // This runs after the keys above, so any key it also sets replaces those values.
            with(audioCodecInfo) {
                setMediaFormatInfos(this@AudioExtractor, this@apply)
            }
        }
    }

    /**
     * The sample rate of the audio.
     */
    val sampleRate by lazy { AVContainerAPI.sampleRate(nativeHandle) }


    /**
     * The amount of bits per sample.
     */
    val bitsPerSample by lazy { AVContainerAPI.bitsPerSample(nativeHandle) }

    /**
     * The amount of channels in the audio.
     */
    val numberOfChannels by lazy { AVContainerAPI.numberOfChannels(nativeHandle) }

    /**
     * The magic cookie
     */
    val magicCookie by lazy { AVContainerAPI.magicCookie(nativeHandle) }

    val totalNumberOfAudioChunks by lazy { AVContainerAPI.totalNumberOfAudioChunks(nativeHandle) }

    val totalNumberOfAudioFrames by lazy { AVContainerAPI.totalNumberOfAudioFrames(nativeHandle) }

    val framesPerChunk by lazy { AVContainerAPI.framesPerChunk(nativeHandle) }

    override val sampleTime: Long
        get() {
            return if (sampleIndex < totalNumberOfAudioChunks) {
                // Chunk index to microseconds, multiplying before dividing so integer division
                // loses little; for example, chunk 10 with 1024 frames per chunk at 44100 Hz gives
                // 10240000000 / 44100 = 232199.
                sampleIndex.toLong() * framesPerChunk.toLong() * 1000000L / sampleRate.toLong()
            } else {
                // An index at or past the last chunk reports time 0 instead of a time beyond the
                // track.
                0L
            }
        }

    /**
     * No bounds check; an index past the end only makes sampleTime report 0.
     */
    fun seekTo(chunk: Int) {
        sampleIndex = chunk
    }

    override fun getEncodedChunk(chunkIndex: Int, inputBuffer: ByteBuffer): Int =
        AVContainerAPI.getEncodedAudioChunk(nativeHandle, chunkIndex, inputBuffer)

    override fun readSampleData(inputBuffer: ByteBuffer): Int =
        getEncodedChunk(sampleIndex, inputBuffer)

    /**
     * Every audio chunk is treated as a sync point, so the index comes back unchanged.
     */
    override fun findNearestSyncChunkIndex(frameIndex: Int): Int {
        return frameIndex
    }
}
