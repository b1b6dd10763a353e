/*
 * Bundles video export settings into one immutable value, with a default for every field.
 */
package ly.img.engine

/**
 * Callers override fields by name; the target sizes stay null unless given.
 */
data class ExportVideoOptions(
    /**
     *  H264 Profile for video export
     */
    val h264Profile: Int = 0x4D,
    val h264Level: Int = 0x34,
    val videoBitrate: Int = 0,
    val audioBitrate: Int = 0,
    val frameRate: Float = 30.0f,
    val targetWidth: Float? = null,
    val targetHeight: Float? = null,
    val allowTextOverhang: Boolean = false
)
