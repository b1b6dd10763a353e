// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library AssetLibraryUiState: only what the first commit's files call.
package ly.img.editor.core.ui.library.state

import ly.img.editor.core.library.LibraryCategory
import ly.img.editor.core.ui.library.components.section.LibrarySectionItem

data class AssetLibraryUiState(
    val libraryCategory: LibraryCategory,
    val titleRes: Int = libraryCategory.titleResource,
    val supportsSearch: Boolean = false,
    val categoryLoadState: CategoryLoadState = CategoryLoadState.LoadingSections,
    val isRoot: Boolean = true,
    val searchText: String = "",
    val isSearching: Boolean = false,
    val assetsData: AssetsData = AssetsData(),
    val sectionItems: List<LibrarySectionItem> = emptyList(),
)
