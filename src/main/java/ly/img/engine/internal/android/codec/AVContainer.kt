/*
 * Wraps a native media track handle. Subclasses read samples and chunks, while this base class
 * caches duration and frame times from the native API. It derives each frame's time-ordered rank
 * and the inverse mapping, and looks up MIME type and support by the codec string's prefix.
 * CODEC_REGISTRY describes how each codec fills MediaFormat codec-specific data.
 */
package ly.img.engine.internal.android.codec

import android.media.MediaFormat
import android.util.LongSparseArray
import java.nio.ByteBuffer

internal abstract class AVContainer protected constructor(
  val nativeHandle: Long,
  private var trackType: TrackType,
) {
  /**
   * The text before the first dot is used, so "avc1.abc" gives "avc1"; a string without a dot is
   * used whole.
   */
  val codecPrefix: String by lazy { codecString.substringBefore(".") }
  internal val codecInfo: CodecInfo by lazy {
    // Any unregistered prefix yields an unsupported entry with "video/unknown", audio tracks
    // included.
    CODEC_REGISTRY[codecPrefix] ?: CodecInfo("video/unknown", isSupported = false)
  }

  /**
   * Lazy values query native code once and keep the result, while the getters below query it on
   * every access.
   */
  val totalDuration: Double by lazy {
    AVContainerAPI.getTotalDuration(nativeHandle)
  }

  val frameTimes: LongArray by lazy {
    AVContainerAPI.getFrameTimes(nativeHandle)
  }

  /**
   * Keys are frame times, and values are the time-ordered rank of the frame stored at that
   * position; a duplicate time overwrites the earlier entry.
   */
  val timesToChunk: LongSparseArray<Int> by lazy {
    LongSparseArray<Int>(frameTimes.size).apply {
      var chunkIndex = 0
      for (time in frameTimes) {
        put(time, sortedFrames[chunkIndex++])
      }
    }
  }

  // For each frame in stored order, its position when all frames are ordered by time.
  val sortedFrames: IntArray by lazy {
    // Example: times [0, 66, 33] sort to stored indices 0, 2, 1, giving ranks 0→0, 2→1, 1→2, so
    // the result is [0, 2, 1].
    frameTimes
      .withIndex()
      .sortedBy { it.value }
      .mapIndexed { i: Int, v: IndexedValue<Long> -> v.index to i }
      .sortedBy { it.first }
      .map { it.second }
      .toIntArray()
  }

  // Inverse of sortedFrames: maps a time-ordered position back to the stored frame index.
  val frameToChunk: IntArray by lazy {
    // The ranks are distinct and run from 0 to size-1, so each slot is written exactly once.
    IntArray(sortedFrames.size).apply {
      for (i in sortedFrames.indices) {
        this[sortedFrames[i]] = i
      }
    }
  }

  val mimeType: String
    get() = codecInfo.mimeType

  val isSupported: Boolean
    get() = codecInfo.isSupported

  val mediaTime: Double
    get() = AVContainerAPI.getVideoMediaTime(nativeHandle)

  val audioMediaTime: Double
    get() = AVContainerAPI.getAudioMediaTime(nativeHandle)

  val needsVideoDecoder: Boolean
    get() = AVContainerAPI.needsVideoDecoder(nativeHandle)

  fun getNearestFrame(
    time: Double,
    fps: Float,
  ): Int {
    return AVContainerAPI.getNearestVideoFrame(nativeHandle, time, fps)
  }

  fun needsAudioDecoder(): Boolean {
    return AVContainerAPI.needsAudioDecoder(nativeHandle)
  }

  /**
   * Counts advance() calls starting at 0, and only subclasses may set it.
   */
  var sampleIndex = 0
    protected set

  abstract val headerFormat: MediaFormat
  abstract fun readSampleData(inputBuffer: ByteBuffer): Int
  abstract val sampleTime: Long

  abstract val duration: Double

  abstract fun findNearestSyncChunkIndex(frameIndex: Int): Int

  abstract fun getEncodedChunk(
    chunkIndex: Int,
    inputBuffer: ByteBuffer,
  ): Int

  abstract val codecExtraData: ByteArray

  abstract val codecString: String

  fun advance() {
    sampleIndex++
  }

  override fun toString(): String {
    return headerFormat.toString()
  }

  protected enum class TrackType {
    VIDEO,
    AUDIO,
  }

  fun release() {}
}

val CODEC_REGISTRY = CodecRegistry {
  // csd-0 receives SPS data and csd-1 receives PPS data.
  videoCodec("avc1") {
    mimeType = MediaFormat.MIMETYPE_VIDEO_AVC
    setMediaFormatInfos = { format ->
      format.setByteBuffer(
        "csd-0",
        ByteBuffer.wrap(AVContainerAPI.getVideoCodecSPSData(nativeHandle)),
      )
      format.setByteBuffer(
        "csd-1",
        ByteBuffer.wrap(AVContainerAPI.getVideoCodecPPSData(nativeHandle)),
      )
    }
  }
  // Both HEVC prefixes share one entry, with the whole extra data as csd-0.
  videoCodec("hev1", "hvc1") {
    mimeType = MediaFormat.MIMETYPE_VIDEO_HEVC
    setMediaFormatInfos = { format ->
      format.setByteBuffer(
        "csd-0",
        ByteBuffer.wrap(AVContainerAPI.getVideoCodecExtraData(nativeHandle)),
      )
    }
  }
  audioCodec("mp4a") {
    mimeType = MediaFormat.MIMETYPE_AUDIO_AAC
    setMediaFormatInfos = { format ->
      format.setByteBuffer(
        "csd-0",
        ByteBuffer.wrap(AVContainerAPI.getAudioCodecExtraData(nativeHandle)),
      )
    }
  }
  // Uses the same native audio extra data as the AAC entry, differing only in MIME type.
  audioCodec("mp3") {
    mimeType = MediaFormat.MIMETYPE_AUDIO_MPEG
    setMediaFormatInfos = { format ->
      format.setByteBuffer(
        "csd-0",
        ByteBuffer.wrap(AVContainerAPI.getAudioCodecExtraData(nativeHandle)),
      )
    }
  }
}
