// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) UploadAssetSourceType: only what the first commit's files call.
package ly.img.editor.core.library.data

/**
 * An asset source the user adds files to; mimeTypeFilter is what the content picker offers.
 */
class UploadAssetSourceType(sourceId: String, val mimeTypeFilter: String) : AssetSourceType(sourceId)
