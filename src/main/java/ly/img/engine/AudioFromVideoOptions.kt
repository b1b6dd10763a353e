/*
 * Audio-from-video options; the defaults keep trim settings and leave the video unmuted.
 */
package ly.img.engine

data class AudioFromVideoOptions constructor(
    val keepTrimSettings: Boolean = true,
    val muteOriginalVideo: Boolean = false,
)
