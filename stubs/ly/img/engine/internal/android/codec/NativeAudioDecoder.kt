// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) audio decoder: only what the first commit's codec files call; it decodes nothing and says so.
package ly.img.engine.internal.android.codec

import android.media.MediaCodec
import java.nio.ByteBuffer

internal class NativeAudioDecoder(private var extractor: AudioExtractor) {
    val supportStatus = DecoderSupportStatus.DECODING_UNSUPPORTED

    var lastPulledChunk = -1
        private set

    val channelCount: Int
        get() = extractor.numberOfChannels

    fun setExtractor(extractor: AudioExtractor) {
        this.extractor = extractor
    }

    // Hands each decoded chunk on; nothing is decoded, so nothing is handed on.
    fun decodeNextChunk(chunk: Int, onChunk: (MediaCodec.BufferInfo, Int, ByteBuffer) -> Unit): Boolean = false

    fun release() {}
}
