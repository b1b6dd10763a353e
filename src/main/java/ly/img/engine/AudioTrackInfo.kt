/*
 * Read-only details of one audio track: codec, channels, rate, duration, counts, name, index,
 * language.
 */
package ly.img.engine

data class AudioTrackInfo(
    val audioCodec: String,
    val channels: Int,
    val sampleRate: Int,
    val audioDuration: Double,
    val numAudioPackets: Int,
    val numAudioFrames: Long,
    val trackName: String,
    val trackIndex: Int,
    val language: String,
)
