/*
 * Shows the current content fill mode as a rounded pill and lets the user pick another mode from a
 * dropdown menu. A local open flag drives both the menu's visibility and the pill's highlight.
 * Tapping the pill sets the flag, and dismissing the menu or choosing a mode clears it. A choice
 * is sent as BlockEvent.OnChangeFillMode through onEvent. The pill reads its icon and label only
 * from uiState, so it changes only when the caller passes new state.
 */
package ly.img.editor.base.dock.options.crop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ly.img.editor.base.components.PropertyItem
import ly.img.editor.base.ui.BlockEvent
import ly.img.editor.core.event.EditorEvent
import ly.img.engine.ContentFillMode

@Composable
fun ContentFillModePicker(
    uiState: CropUiState,
    onEvent: (EditorEvent) -> Unit
) = Box(contentAlignment = Alignment.TopStart) {
    // Kept with remember, so the flag survives recomposition but belongs to this picker instance
    // and resets to closed if the picker leaves composition.
    var isFillModeSheetOpen by remember { mutableStateOf(false) }

    // Declared inside a TopStart Box that also wraps the pill, so the menu is positioned relative
    // to that box.
    DropdownMenu(
        modifier = Modifier
            .width(240.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(MaterialTheme.colorScheme.surface),
        expanded = isFillModeSheetOpen,
        onDismissRequest = { isFillModeSheetOpen = false },
    ) {
        // Lists every ContentFillMode entry in declaration order and marks the one equal to
        // uiState.contentFillMode as selected. Clicking any entry, including the already selected
        // one, still emits the event and closes the menu.
        ContentFillMode.entries.forEach { fillMode ->
            PropertyItem(
                title = uiState.contentFillModeTextRes(fillMode),
                icon = uiState.contentFillModeIcon(fillMode),
                selected = fillMode == uiState.contentFillMode,
                onClick = {
                    onEvent(BlockEvent.OnChangeFillMode(fillMode))
                    isFillModeSheetOpen = false
                }
            )
        }
    }
    // clip is applied before clickable, so the press ripple stays within the rounded shape. The
    // background is secondaryContainer only while the menu is open.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(20.dp))
            .clickable { isFillModeSheetOpen = true }
            .background(
                color = if (isFillModeSheetOpen) MaterialTheme.colorScheme.secondaryContainer
                else Color.Transparent,
                shape = RoundedCornerShape(20.dp)
            )
            .padding(
                start = 12.dp,
                end = 8.dp,
            ),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The icon has a null contentDescription, so the Text beside it is the only label for the
        // current mode.
        Icon(
            modifier = Modifier
                .size(18.dp)
                .align(Alignment.CenterVertically),
            imageVector = uiState.contentFillModeIcon(uiState.contentFillMode),
            contentDescription = null
        )
        Text(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 10.dp)
                .align(Alignment.CenterVertically),
            text = stringResource(uiState.contentFillModeTextRes(uiState.contentFillMode)),
            style = MaterialTheme.typography.labelLarge
        )
    }
}
