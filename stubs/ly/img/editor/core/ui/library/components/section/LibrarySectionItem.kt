// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library LibrarySectionItem: only what the first commit's files call.
package ly.img.editor.core.ui.library.components.section

import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.LibraryContent
import ly.img.editor.core.library.data.AssetSourceType
import ly.img.editor.core.library.data.SystemGalleryAssetSourceType
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.library.state.WrappedAsset

/**
 * The rows of a category's section list, each keyed by its id.
 */
sealed class LibrarySectionItem {
    abstract val id: String

    class Header(
        override val id: String,
        val titleRes: Int,
        val uploadAssetSourceType: UploadAssetSourceType?,
        val systemGalleryAssetSourceType: SystemGalleryAssetSourceType?,
        val expandContent: LibraryContent?,
        val count: Int?,
    ) : LibrarySectionItem()

    class Content(
        override val id: String,
        val sourceTypes: List<AssetSourceType>,
        val wrappedAssets: List<WrappedAsset>,
        val assetType: AssetType,
        val expandContent: LibraryContent?,
    ) : LibrarySectionItem()

    class Loading(override val id: String) : LibrarySectionItem()

    class ContentLoading(override val id: String, val section: LibraryContent.Section) : LibrarySectionItem()

    class Error(override val id: String, val assetType: AssetType) : LibrarySectionItem()
}
