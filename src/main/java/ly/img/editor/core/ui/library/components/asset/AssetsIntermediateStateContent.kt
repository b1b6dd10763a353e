/*
 * Draws skeleton placeholders for an asset list while it is loading or empty, choosing the layout
 * by asset type: audio rows with round icons, text rows, a one-row grid, or a horizontal strip of
 * tiles. While loading, the whole box shimmers. In any other state, the placeholders are faded out
 * towards the bottom by drawMask instead. Only the Empty state overlays a centred message, which
 * is clickable when onEmptyClick is given.
 */
package ly.img.editor.core.ui.library.components.asset

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ly.img.editor.core.R
import ly.img.editor.core.library.AssetType
import ly.img.editor.core.ui.library.util.AssetLibraryUiConfig
import ly.img.editor.core.ui.library.util.shimmerWithLocalShimmer

@Composable
internal fun AssetsIntermediateStateContent(
    state: IntermediateState,
    assetType: AssetType,
    inGrid: Boolean = false,
    emptyText: String? = null,
    onEmptyClick: (() -> Unit)? = null,
) {
    // Shimmer and drawMask are mutually exclusive. Loading gets shimmer on the outer box, and
    // every other state gets the mask on the inner layout.
    val isLoading = state == IntermediateState.Loading
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (isLoading) Modifier.shimmerWithLocalShimmer() else Modifier),
        contentAlignment = Alignment.TopStart,
    ) {
        when (assetType) {
            AssetType.Audio -> {
                Column(
                    modifier = Modifier.then(if (!isLoading) Modifier.drawMask() else Modifier),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Three fake rows. Each headline is 22 random letters from A to Z, built fresh
                    // each time this lambda composes, so the text width looks natural without real
                    // data.
                    repeat(3) {
                        ListItem(
                            headlineContent = {
                                TextPlaceHolder(
                                    character = CharArray(22) {
                                        ('A'..'Z').random()
                                    }.concatToString(),
                                )
                            },
                            leadingContent = {
                                BoxPlaceHolder(
                                    modifier = Modifier
                                        .size(32.dp)
                                        .clip(CircleShape),
                                )
                            },
                        )
                    }
                }
            }

            AssetType.Text -> {
                Column(
                    modifier = Modifier.then(if (!isLoading) Modifier.drawMask() else Modifier),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Same three rows as audio, but with a smaller labelSmall style, no leading
                    // icon and extra horizontal padding.
                    repeat(3) {
                        ListItem(
                            headlineContent = {
                                TextPlaceHolder(
                                    character = CharArray(22) {
                                        ('A'..'Z').random()
                                    }.concatToString(),
                                    style = MaterialTheme.typography.labelSmall,
                                )
                            },
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }
            }
            else -> {
                // The grid is used when the caller is a grid screen. Otherwise a single horizontal
                // strip is shown, as in a library section preview.
                if (inGrid) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(AssetLibraryUiConfig.assetGridColumns(assetType)),
                        verticalArrangement = AssetLibraryUiConfig.assetGridVerticalArrangement(assetType),
                        horizontalArrangement = AssetLibraryUiConfig.assetGridHorizontalArrangement(assetType),
                        contentPadding = PaddingValues(4.dp),
                        modifier = Modifier.then(if (!isLoading) Modifier.drawMask() else Modifier),
                    ) {
                        // The item count equals the column count, so exactly one full row is
                        // drawn. For example, if assetGridColumns returns 3, there are three
                        // square tiles and no second row.
                        items(AssetLibraryUiConfig.assetGridColumns(assetType)) {
                            BoxPlaceHolder(
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .clip(assetItemShape(assetType)),
                            )
                        }
                    }
                } else {
                    // The strip's height comes from contentRowHeight. With aspectRatio(1f), each
                    // tile becomes a square whose side follows that height.
                    LazyRow(
                        modifier = Modifier
                            .height(AssetLibraryUiConfig.contentRowHeight(assetType))
                            .then(if (!isLoading) Modifier.drawMask() else Modifier),
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Eight tiles is a fixed count. Tiles past the visible width are simply
                        // not composed by the LazyRow.
                        items(8) {
                            BoxPlaceHolder(
                                modifier = Modifier
                                    .aspectRatio(1f)
                                    .clip(assetItemShape(assetType)),
                            )
                        }
                    }
                }
            }
        }

        // The message sits at the centre of the Box, on top of the faded placeholders. When
        // emptyText is null, the library's default empty label is used.
        if (state == IntermediateState.Empty) {
            Text(
                text = emptyText ?: stringResource(R.string.ly_img_editor_asset_library_label_empty),
                modifier = Modifier
                    .align(Alignment.Center)
                    .then(if (onEmptyClick != null) Modifier.clickable { onEmptyClick() } else Modifier),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

// Fades the placeholder content out towards the bottom.
private fun Modifier.drawMask(): Modifier = this.then(
    graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
        .drawWithContent {
            // The gradient runs from transparent at the top to opaque at the bottom. With DstOut,
            // the content is kept where the brush is transparent and erased where it is opaque,
            // giving a fade to nothing at the bottom. The Offscreen compositing strategy set above
            // keeps this erase confined to this layer, so it does not cut through whatever is
            // drawn behind it.
            val brush = Brush.verticalGradient(listOf(Color.Transparent, Color.Black))
            // The content must be drawn before the rect, because DstOut can only erase pixels that
            // are already in the layer.
            drawContent()
            drawRect(brush = brush, blendMode = BlendMode.DstOut)
        },
)
