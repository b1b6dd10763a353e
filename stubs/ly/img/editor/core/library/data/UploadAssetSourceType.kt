// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) UploadAssetSourceType: only what the first commit's files call.
package ly.img.editor.core.library.data

import android.net.Uri
import ly.img.engine.AssetDefinition
import ly.img.engine.Engine

/**
 * An asset source the user adds files to; mimeTypeFilter is what the content picker offers.
 */
class UploadAssetSourceType(sourceId: String, val mimeTypeFilter: String) : AssetSourceType(sourceId) {
    /** Adds the file at [uri] to this source, as an image or a video ([kind]). */
    fun addUri(engine: Engine, uri: Uri, kind: String) = engine.asset.addAsset(
        sourceId,
        AssetDefinition(id = uri.toString(), meta = mapOf("uri" to uri.toString(), "kind" to kind)),
    )
}
