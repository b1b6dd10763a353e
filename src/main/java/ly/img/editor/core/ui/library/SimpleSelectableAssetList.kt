/*
 * Renders a fixed-height horizontal strip of assets, each drawn as a card with its label below,
 * and routes taps to select, reselect or long-click callbacks. A launched effect finds the first
 * active asset and passes its index to centerSelectedItem together with a shared settled flag.
 * Each item reads that flag, so checkmarks stay hidden until the effect has run. Items for which
 * isNone is true get a gradient card with an icon instead of an image card.
 */
package ly.img.editor.core.ui.library

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CropFree
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import ly.img.editor.core.ui.GradientCard
import ly.img.editor.core.ui.library.components.LibraryImageCard
import ly.img.editor.core.ui.library.components.asset.SelectableAssetWrapper
import ly.img.editor.core.ui.library.state.WrappedAsset
import ly.img.editor.core.ui.utils.centerSelectedItem

/**
 * The default thumbnail comes from getThumbnailUri on the wrapped asset, and callers may pass
 * their own mapping.
 */
@Composable
fun SimpleSelectableAssetList(
    modifier: Modifier,
    listId: String,
    listState: LazyListState,
    assets: List<WrappedAsset>,
    selectedIcon: (WrappedAsset) -> ImageVector,
    onAssetSelected: (WrappedAsset) -> Unit,
    onAssetReselected: (WrappedAsset) -> Unit,
    onAssetLongClick: (WrappedAsset) -> Unit,
    thumbnail: (WrappedAsset) -> String = { getThumbnailUri(it.asset) },
) {
    // Selection is only shown once the list has scrolled to the active item.
    val isInitialPositionSettled = remember(listId) { mutableStateOf(false) }
    // Keyed on the list state and the asset list, so a new list instance cancels the running
    // effect and re-centers from scratch.
    LaunchedEffect(listState, assets) {
        // indexOfFirst yields -1 when no asset is active. With several active assets, only the
        // first one is used for centering.
        val index = assets.indexOfFirst { it.asset.active }
        // The settled flag is remembered per listId, so switching to another listId resets it to
        // false and hides checkmarks until this call runs again.
        centerSelectedItem(listState, index, true, isInitialPositionSettled)
    }

    Surface(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        LazyRow(
            modifier = Modifier
                .height(130.dp)
                .padding(top = 8.dp, bottom = 8.dp)
                .fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // Spacing between items is zero, so any gap comes only from the per-item end padding
            // below.
            items(assets.size) {
                val asset = assets[it]
                // Only an isNone item gets 16dp of end padding, which separates it from the item
                // that follows.
                Column(
                    modifier = Modifier.padding(
                        end = if (asset.isNone()) 16.dp else 0.dp,
                    ),
                ) {
                    Column(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(bottom = 8.dp),
                    ) {
                        // Recomputed when the asset or the settled flag changes. An active asset
                        // is drawn unselected until the flag turns true.
                        val selected = remember(asset, isInitialPositionSettled.value) {
                            isInitialPositionSettled.value && asset.asset.active
                        }
                        // The icon shown on the checkmark is chosen per asset by the caller.
                        SelectableAssetWrapper(
                            selected = selected,
                            selectedIcon = selectedIcon(asset),
                            checkmarkBackground = Color.White,
                            content = {
                                if (asset.isNone()) {
                                    // The click choice reads the remembered selected value. A tap
                                    // on an active item before settling therefore calls
                                    // onAssetSelected, not onAssetReselected. This card has no
                                    // long-click handler, so onAssetLongClick never fires for
                                    // isNone items.
                                    GradientCard(
                                        modifier = Modifier.size(80.dp),
                                        onClick = {
                                            if (selected) onAssetReselected(asset) else onAssetSelected(
                                                asset,
                                            )
                                        },
                                        content = {
                                            Icon(
                                                modifier = Modifier.size(40.dp),
                                                imageVector = Icons.Outlined.CropFree,
                                                contentDescription = "None Crop",
                                            )
                                        },
                                    )
                                } else {
                                    // Width is fixed at 80dp and the image is fitted inside
                                    // without tinting. The click logic matches the gradient card,
                                    // and this card also forwards long clicks.
                                    LibraryImageCard(
                                        modifier = Modifier.width(80.dp),
                                        painter = thumbnail(asset),
                                        onClick = {
                                            if (selected) onAssetReselected(asset) else onAssetSelected(
                                                asset,
                                            )
                                        },
                                        onLongClick = { onAssetLongClick(asset) },
                                        contentScale = ContentScale.Fit,
                                        tintImages = false,
                                    )
                                }
                            },
                        )
                    }
                    // A null label becomes empty text, so unlabeled items still get a label row
                    // under the card.
                    Text(
                        text = asset.asset.label ?: "",
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        style = MaterialTheme.typography.labelMedium,
                    )
                }
            }
        }
    }
}
