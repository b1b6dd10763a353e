/*
 * Demo asset sources and their keys; image, audio and video each have a matching upload source.
 */
package ly.img.engine

enum class DemoAssetSource(val key: String) {
    IMAGE("ly.img.image"),
    IMAGE_UPLOAD("ly.img.image.upload"),
    AUDIO("ly.img.audio"),
    AUDIO_UPLOAD("ly.img.audio.upload"),
    VIDEO("ly.img.video"),
    VIDEO_UPLOAD("ly.img.video.upload"),
    TEXT_COMPONENTS("ly.img.textComponents")
}
