// Stand-in for the IMG.LY engine's native block calls (ly.img.engine native core, not served by the registry): only those the first commit's files call; the core holds no running engine.
package ly.img.engine.internal.api.block

import ly.img.engine.AudioFromVideoOptions
import ly.img.engine.SplitOptions
import ly.img.engine.internal.api.NativeCallback
import ly.img.engine.internal.api.engineNotRunning

/**
 * Every call here ignores all its arguments, callback included, and only returns what
 * engineNotRunning() gives, so in this stub no block changes and no callback is answered, unlike
 * the engine's native core.
 */
internal object BlockNativeApi {
    fun createAudioFromVideo(ubqId: Int, videoFill: Int, trackIndex: Int, options: AudioFromVideoOptions, callback: NativeCallback<*, *>): Unit =
        engineNotRunning()

    fun createAudiosFromVideo(ubqId: Int, videoFill: Int, options: AudioFromVideoOptions, callback: NativeCallback<*, *>): Unit =
        engineNotRunning()

    fun duplicate(ubqId: Int, block: Int, attachToParent: Boolean, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun generateVideoThumbnailSequence(
        ubqId: Int,
        block: Int,
        thumbnailHeight: Int,
        timeBegin: Double,
        timeEnd: Double,
        numberOfFrames: Int,
        callback: NativeCallback<*, *>,
    ): Int = engineNotRunning()

    fun getAudioInfoFromVideo(ubqId: Int, videoFill: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun getAudioTrackCountFromVideo(ubqId: Int, videoFill: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun getPlaybackSpeed(ubqId: Int, block: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun setPlaybackSpeed(ubqId: Int, block: Int, speed: Float, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun getTextVisibleLineContent(ubqId: Int, block: Int, lineIndex: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun setTextCursorRange(ubqId: Int, from: Int, to: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun isCropAspectRatioLocked(ubqId: Int, block: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun setCropAspectRatioLocked(ubqId: Int, block: Int, locked: Boolean, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun isForceMuted(ubqId: Int, block: Int, callback: NativeCallback<*, *>): Unit = engineNotRunning()

    fun split(ubqId: Int, block: Int, atTime: Double, options: SplitOptions, callback: NativeCallback<*, *>): Unit = engineNotRunning()
}
