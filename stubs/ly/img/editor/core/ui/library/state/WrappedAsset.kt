// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library WrappedAsset: only what the first commit's files call.
package ly.img.editor.core.ui.library.state

import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.engine.Asset

/**
 * An engine asset together with the source it was found in and how the library shows it.
 */
data class WrappedAsset(
    val asset: Asset,
    val assetSourceType: AssetSourceType,
    val assetType: AssetType,
)
