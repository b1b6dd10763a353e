// Stand-in for the IMG.LY engine's native media container reader (ly.img.engine native core, not served by the registry): only the calls the first commit's codec files make.
package ly.img.engine.internal.android.codec

import java.nio.ByteBuffer

internal object AVContainerAPI {
    external fun getTotalDuration(nativeHandle: Long): Double
    external fun getFrameTimes(nativeHandle: Long): LongArray
    external fun getVideoMediaTime(nativeHandle: Long): Double
    external fun getAudioMediaTime(nativeHandle: Long): Double
    external fun needsVideoDecoder(nativeHandle: Long): Boolean
    external fun needsAudioDecoder(nativeHandle: Long): Boolean
    external fun getNearestVideoFrame(nativeHandle: Long, time: Double, fps: Float): Int
    external fun getVideoCodecSPSData(nativeHandle: Long): ByteArray
    external fun getVideoCodecPPSData(nativeHandle: Long): ByteArray
    external fun getVideoCodecExtraData(nativeHandle: Long): ByteArray
    external fun getAudioCodecExtraData(nativeHandle: Long): ByteArray
    external fun duration(nativeHandle: Long): Double
    external fun codecString(nativeHandle: Long): String
    external fun codecExtraData(nativeHandle: Long): ByteArray
    external fun sampleRate(nativeHandle: Long): Int
    external fun bitsPerSample(nativeHandle: Long): Int
    external fun numberOfChannels(nativeHandle: Long): Int
    external fun magicCookie(nativeHandle: Long): ByteArray
    external fun totalNumberOfAudioChunks(nativeHandle: Long): Int
    external fun totalNumberOfAudioFrames(nativeHandle: Long): Long
    external fun framesPerChunk(nativeHandle: Long): Int
    external fun getEncodedAudioChunk(nativeHandle: Long, chunkIndex: Int, inputBuffer: ByteBuffer): Int
}
