/*
 * Shows the asset library content for the current category and starts its data load. An effect
 * sends an OnFetch event for the category, and the load state then picks between an asset grid and
 * a column of sections.
 */
package ly.img.editor.core.ui.library.components

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.library.components.grid.AssetGrid
import ly.img.editor.core.ui.library.components.section.LibrarySectionColumn
import ly.img.editor.core.ui.library.state.AssetLibraryUiState
import ly.img.editor.core.ui.library.state.CategoryLoadState
import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.editor.core.ui.library.util.LibraryEvent

@Composable
fun LibraryContent(
    uiState: AssetLibraryUiState,
    onAssetClick: (WrappedAsset) -> Unit,
    onUriPick: (UploadAssetSourceType, Uri) -> Unit,
    onLibraryEvent: (LibraryEvent) -> Unit,
    launchGetContent: (String, UploadAssetSourceType) -> Unit,
    launchCamera: (Boolean) -> Unit,
) {
    val libraryCategory = uiState.libraryCategory
    // Keyed on the category, so OnFetch fires on first composition and again only when the
    // category changes, not on every recomposition.
    LaunchedEffect(libraryCategory) {
        onLibraryEvent(LibraryEvent.OnFetch(libraryCategory))
    }

    // Only LoadingAssets shows the grid; every other state falls to the section column, which
    // takes launchGetContent where the grid takes onUriPick.
    if (uiState.categoryLoadState == CategoryLoadState.LoadingAssets) {
        AssetGrid(uiState, onAssetClick, onUriPick, onLibraryEvent, launchCamera)
    } else {
        LibrarySectionColumn(
            uiState, onAssetClick, onLibraryEvent, launchGetContent, launchCamera,
        )
    }
}
