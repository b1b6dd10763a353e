// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library AssetGrid: only what the first commit's files call.
package ly.img.editor.core.ui.library.components.grid

import android.net.Uri
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ly.img.editor.core.library.data.SystemGalleryAssetSourceType
import ly.img.editor.core.library.data.UploadAssetSourceType
import ly.img.editor.core.ui.library.components.LibraryImageCard
import ly.img.editor.core.ui.library.components.asset.AssetsIntermediateStateContent
import ly.img.editor.core.ui.library.components.asset.IntermediateState
import ly.img.editor.core.ui.library.state.AssetLibraryUiState
import ly.img.editor.core.ui.library.state.AssetsLoadState
import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.editor.core.ui.library.thumbnailUri
import ly.img.editor.core.ui.library.util.AssetLibraryUiConfig
import ly.img.editor.core.ui.library.util.LibraryEvent

/**
 * The loaded assets of one source in a grid, led by an upload or gallery tile for such sources;
 * reaching the last asset asks for the next page.
 */
@Composable
fun AssetGrid(
    uiState: AssetLibraryUiState,
    onAssetClick: (WrappedAsset) -> Unit,
    onUriPick: (UploadAssetSourceType, Uri) -> Unit,
    onLibraryEvent: (LibraryEvent) -> Unit,
    launchCamera: (Boolean) -> Unit,
) {
    val assetsData = uiState.assetsData
    val assetType = assetsData.assetType ?: return
    val sourceType = assetsData.sourceType
    when (assetsData.assetsLoadState) {
        AssetsLoadState.Loading -> AssetsIntermediateStateContent(IntermediateState.Loading, assetType, inGrid = true)
        AssetsLoadState.EmptyResult, AssetsLoadState.EmptySearchResult ->
            AssetsIntermediateStateContent(IntermediateState.Empty, assetType, inGrid = true)
        AssetsLoadState.Error -> AssetsIntermediateStateContent(
            IntermediateState.Empty,
            assetType,
            inGrid = true,
            onEmptyClick = AssetGridUploadFetchAction(onLibraryEvent, uiState.libraryCategory),
        )
        else -> LazyVerticalGrid(
            columns = GridCells.Fixed(AssetLibraryUiConfig.assetGridColumns(assetType)),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = AssetLibraryUiConfig.assetGridVerticalArrangement(assetType),
            horizontalArrangement = AssetLibraryUiConfig.assetGridHorizontalArrangement(assetType),
            contentPadding = PaddingValues(4.dp),
        ) {
            if (sourceType is UploadAssetSourceType) {
                item { AssetGridUploadItemContent(sourceType, assetType, onUriPick) }
            }
            if (sourceType is SystemGalleryAssetSourceType) {
                AssetGridSystemGalleryGridContent(sourceType, launchCamera, onLibraryEvent, uiState.libraryCategory)(this)
            }
            itemsIndexed(assetsData.assets) { index, wrappedAsset ->
                if (index == assetsData.assets.lastIndex && assetsData.canPaginate) {
                    LaunchedEffect(index) { onLibraryEvent(LibraryEvent.OnFetch(uiState.libraryCategory)) }
                }
                LibraryImageCard(
                    modifier = Modifier,
                    painter = wrappedAsset.asset.thumbnailUri,
                    onClick = { onAssetClick(wrappedAsset) },
                    onLongClick = { onLibraryEvent(LibraryEvent.OnAssetLongClick(wrappedAsset)) },
                    contentScale = ContentScale.Fit,
                    tintImages = false,
                )
            }
        }
    }
}
