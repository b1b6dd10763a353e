// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) AssetSourceType: only what the first commit's files call.
package ly.img.editor.core.library.data

/**
 * An asset source of the engine, named by the id it is registered under.
 */
open class AssetSourceType(val sourceId: String) {
    companion object {
        val stickers = AssetSourceType("ly.img.sticker")
        val shapes = AssetSourceType("ly.img.vectorpath")
        val textComponents = AssetSourceType("ly.img.textComponents")
        val imageUploads = UploadAssetSourceType("ly.img.image.upload", "image/*")
        val videoUploads = UploadAssetSourceType("ly.img.video.upload", "video/*")
    }
}
