// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library AssetsData: only what the first commit's files call.
package ly.img.editor.core.ui.library.state

import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.data.AssetSourceType

/**
 * The assets of one grid, loaded page by page.
 */
data class AssetsData(
    val sourceType: AssetSourceType? = null,
    val assetType: AssetType? = null,
    val page: Int = 0,
    val canPaginate: Boolean = false,
    val assets: List<WrappedAsset> = emptyList(),
    val assetsLoadState: AssetsLoadState = AssetsLoadState.Idle,
)
