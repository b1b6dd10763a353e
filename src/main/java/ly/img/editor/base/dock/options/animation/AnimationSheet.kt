/*
 * Shows a sheet for picking block animations. The main page lists the current tab's animations
 * above a tab row, and a second page edits the selected animation's properties through
 * PropertiesSheet. The open page is held in a local ScreenState and the open tab in a remembered
 * index. Picking an asset sends BlockEvent.OnReplaceAnimation through onEvent, and closing the
 * main page sends a sheet close event.
 */
package ly.img.editor.base.dock.options.animation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ly.img.editor.base.components.Tabs
import ly.img.editor.base.dock.options.properties.PropertiesSheet
import ly.img.editor.base.ui.BlockEvent
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.ui.SheetHeader
import ly.img.editor.core.ui.iconpack.IconPack
import ly.img.editor.core.ui.iconpack.filteradjustments
import ly.img.editor.core.ui.library.SimpleSelectableAssetList
import ly.img.editor.core.ui.library.getMeta
import ly.img.editor.core.R as CoreRes

@Composable
fun AnimationSheet(
    uiState: AnimationUiState,
    onEvent: (EditorEvent) -> Unit,
) {
    val listState = rememberLazyListState()
    val sheetState = remember { mutableStateOf<ScreenState>(ScreenState.Main) }
    // Indexes uiState.categories directly and is not reset when the categories change, so the list
    // must keep at least tabIndex + 1 entries.
    var tabIndex by remember { mutableStateOf(0) }
    val category = remember(tabIndex, uiState.categories) {
        uiState.categories[tabIndex].data
    }
    // Reads the same entry as category, so this equals category.selectedAnimation and is
    // recomputed only when that category changes.
    val properties = remember(category) {
        uiState.categories[tabIndex].data.selectedAnimation
    }
    // Leave the properties page once the selected animation has nothing to edit.
    LaunchedEffect(properties) {
        // For example, if the properties page is open and the new selection has an empty
        // properties list, the sheet falls back to Main. The Main check skips the write when the
        // sheet is already there.
        if ((properties == null || properties.properties.isEmpty()) && sheetState.value !is ScreenState.Main) {
            sheetState.value = ScreenState.Main
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Any other ScreenState subtype renders nothing inside the column.
        when (sheetState.value) {
            is ScreenState.Main -> {
                SheetHeader(
                    title = stringResource(CoreRes.string.ly_img_editor_sheet_animations_title),
                    onClose = { onEvent(EditorEvent.Sheet.Close(true)) },
                )
                AnimationCategory(
                    category = category,
                    listState = listState,
                    onEvent = onEvent,
                    onShowProperties = { sheetState.value = ScreenState.PropertiesPage },
                )
                Tabs(
                    categories = uiState.categories,
                    selectedTabIndex = tabIndex,
                    onTabSelected = { _, index -> tabIndex = index },
                    modifier = Modifier.navigationBarsPadding(),
                )
            }

            is ScreenState.PropertiesPage ->
                if (properties != null) {
                    // An animation without an asset gets an empty title, and font downloads are
                    // ignored here.
                    PropertiesSheet(
                        title = properties.asset?.label ?: "",
                        properties = properties,
                        onClose = { sheetState.value = ScreenState.Main },
                        onEvent = onEvent,
                        onDownloadFont = {},
                    )
                }

            else -> {}
        }
    }
}

/**
 * Renders one category as a selectable asset list whose right-side icon opens the properties page.
 */
@Composable
private fun AnimationCategory(
    category: AnimationUiState.Category,
    listState: LazyListState,
    onEvent: (EditorEvent) -> Unit,
    onShowProperties: () -> Unit,
) {
    // Thumbnails are built as base URI, "/", the asset's "type" meta and ".png", so base "x" with
    // type "fade" gives "x/fade.png".
    SimpleSelectableAssetList(
        modifier = Modifier,
        title = category.group,
        assetListState = listState,
        sourceState = category.animations,
        rightSection = {
            category.selectedAnimation?.let { animation ->
                if (animation.properties.isNotEmpty()) {
                    // The icon appears only when a selected animation has properties; otherwise
                    // the lambda yields null.
                    IconPack.filteradjustments
                } else {
                    null
                }
            }
        },
        onAssetSelected = {
            onEvent(BlockEvent.OnReplaceAnimation(category.sourceId, it.asset))
        },
        onRightSectionClick = {
            category.selectedAnimation?.let { animation ->
                if (animation.properties.isNotEmpty()) {
                    // Checks the same condition as rightSection, so a click opens the page only
                    // when the icon is shown.
                    onShowProperties()
                }
            }
        },
        onReplace = {},
        itemThumbUri = {
            "${category.thumbnailsBaseUri}/${it.asset.getMeta("type")}.png"
        },
    )
}
