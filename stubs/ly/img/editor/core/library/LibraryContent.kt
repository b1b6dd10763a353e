// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibraryContent: only what the first commit's files call.
package ly.img.editor.core.library

import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.ui.library.state.WrappedAsset

sealed class LibraryContent {
    class Sections(
        val titleResource: Int,
        val sections: List<Section>,
    ) : LibraryContent()

    class Section(
        val titleResource: Int = 0,
        val sources: List<AssetSourceType>,
        val type: AssetType,
        val entries: List<String>? = null,
        val max: Int = 10,
        val grid: Grid? = null,
        val searchEnabled: Boolean = false,
        val assetTapAction: ((WrappedAsset) -> Unit)? = null,
    )

    class Grid(
        val titleResource: Int,
        val sourceType: AssetSourceType,
        val type: AssetType,
        val max: Int = Int.MAX_VALUE,
        val groups: List<String>? = null,
        val perPage: Int = 20,
        val searchEnabled: Boolean = false,
    ) : LibraryContent()
}
