// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) registry of the codecs its containers name: only what the first commit's codec files use.
package ly.img.engine.internal.android.codec

import android.media.MediaFormat

internal open class CodecInfo(val mimeType: String, val isSupported: Boolean = true) {
    // Adds the codec's setup data from the container to a decoder format.
    var setMediaFormatInfos: AVContainer.(MediaFormat) -> Unit = {}
}

internal class AudioCodecInfo(mimeType: String) : CodecInfo(mimeType)

class CodecRegistry(init: CodecRegistry.() -> Unit) {
    private val codecs = HashMap<String, CodecInfo>()

    init {
        init()
    }

    internal operator fun get(codecPrefix: String): CodecInfo? = codecs[codecPrefix]

    fun videoCodec(vararg codecPrefixes: String, init: CodecBuilder.() -> Unit) {
        val builder = CodecBuilder().apply(init)
        val info = CodecInfo(builder.mimeType).apply { setMediaFormatInfos = builder.setMediaFormatInfos }
        codecPrefixes.forEach { codecs[it] = info }
    }

    fun audioCodec(vararg codecPrefixes: String, init: CodecBuilder.() -> Unit) {
        val builder = CodecBuilder().apply(init)
        val info = AudioCodecInfo(builder.mimeType).apply { setMediaFormatInfos = builder.setMediaFormatInfos }
        codecPrefixes.forEach { codecs[it] = info }
    }

    class CodecBuilder {
        var mimeType: String = ""
        internal var setMediaFormatInfos: AVContainer.(MediaFormat) -> Unit = {}
    }
}
