// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) SystemGalleryAssetSourceType: only what the first commit's files call.
package ly.img.editor.core.library.data

/**
 * An asset source showing the device gallery's media of the given MIME types.
 */
class SystemGalleryAssetSourceType(sourceId: String, val mimeTypeFilter: List<String>) : AssetSourceType(sourceId)
