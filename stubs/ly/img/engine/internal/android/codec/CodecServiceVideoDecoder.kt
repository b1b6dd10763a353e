// Stand-in for the IMG.LY engine's (ly.img.engine, not served by the registry) video decoder: only what the first commit's codec files call; it decodes nothing and says so.
package ly.img.engine.internal.android.codec

internal class VideoExtractor(val nativeHandle: Long)

internal class CodecServiceVideoDecoder(
    private val ubqId: Int,
    private val ndkCodecServiceHandle: Long,
    private val codecHandle: Int,
    private val videoSource: VideoExtractor,
    private var textureHandle: Int,
) {
    fun updateVideo(frame: Int): String? = "The stand-in engine decodes no video."

    fun rebound(textureId: Int) {
        textureHandle = textureId
    }

    fun release() {}
}
