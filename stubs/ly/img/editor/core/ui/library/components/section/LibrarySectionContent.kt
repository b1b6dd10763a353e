// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library section row contents: only what the first commit's files call.
package ly.img.editor.core.ui.library.components.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.library.LibraryContent
import ly.img.editor.core.ui.library.components.LibraryImageCard
import ly.img.editor.core.ui.library.components.asset.AssetsIntermediateStateContent
import ly.img.editor.core.ui.library.components.asset.IntermediateState
import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.editor.core.ui.library.thumbnailUri
import ly.img.editor.core.ui.library.util.AssetLibraryUiConfig

/**
 * A section's assets in one row, text assets by their label; an empty section offers a retry.
 */
@Composable
internal fun LibrarySectionContent(
    item: LibrarySectionItem.Content,
    onAssetClick: (WrappedAsset) -> Unit,
    onAssetLongClick: (WrappedAsset) -> Unit,
    onContentClick: (LibraryContent) -> Unit,
    onRetry: () -> Unit,
    launchCamera: (Boolean) -> Unit,
) {
    if (item.wrappedAssets.isEmpty()) {
        AssetsIntermediateStateContent(IntermediateState.Empty, item.assetType, onEmptyClick = onRetry)
        return
    }
    LazyRow(
        modifier = Modifier.height(AssetLibraryUiConfig.contentRowHeight(item.assetType)),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        items(item.wrappedAssets) { wrappedAsset ->
            if (item.assetType == AssetType.Text) {
                Text(
                    text = wrappedAsset.asset.label ?: "",
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .clickable { onAssetClick(wrappedAsset) }
                        .padding(8.dp),
                )
            } else {
                LibraryImageCard(
                    modifier = Modifier,
                    painter = wrappedAsset.asset.thumbnailUri,
                    onClick = { onAssetClick(wrappedAsset) },
                    onLongClick = { onAssetLongClick(wrappedAsset) },
                    contentScale = ContentScale.Fit,
                    tintImages = false,
                )
            }
        }
    }
}

@Composable
internal fun LibrarySectionContentLoadingContent(assetType: AssetType) {
    AssetsIntermediateStateContent(IntermediateState.Loading, assetType)
}

@Composable
internal fun LibrarySectionErrorContent(key: AssetType) {
    AssetsIntermediateStateContent(IntermediateState.Empty, key, emptyText = "Loading failed")
}
