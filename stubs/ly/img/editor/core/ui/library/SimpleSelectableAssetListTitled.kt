// Stand-in for the IMG.LY editor SDK's (ly.img.editor, not served by the registry) asset library SimpleSelectableAssetList, in the form the animation sheet calls: only what the first commit's files call.
package ly.img.editor.core.ui.library

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import ly.img.editor.core.ui.library.state.WrappedAsset

/**
 * The selectable list named by its title; the selected item shows the right section's icon (a
 * check without one), and tapping it again is a click on the right section.
 */
@Composable
fun SimpleSelectableAssetList(
    modifier: Modifier,
    title: String,
    assetListState: LazyListState,
    sourceState: List<WrappedAsset>,
    rightSection: () -> ImageVector?,
    onAssetSelected: (WrappedAsset) -> Unit,
    onRightSectionClick: () -> Unit,
    onReplace: (WrappedAsset) -> Unit,
    itemThumbUri: (WrappedAsset) -> String,
) {
    SimpleSelectableAssetList(
        modifier = modifier,
        listId = title,
        listState = assetListState,
        assets = sourceState,
        selectedIcon = { rightSection() ?: Icons.Filled.Check },
        onAssetSelected = onAssetSelected,
        onAssetReselected = { onRightSectionClick() },
        onAssetLongClick = {},
        thumbnail = itemThumbUri,
    )
}
