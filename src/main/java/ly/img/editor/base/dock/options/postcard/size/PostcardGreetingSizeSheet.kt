/*
 * Renders a sheet that lets the user choose the size of a postcard's greeting message. A header
 * closes the sheet by sending a Sheet.Close event. Below it, a card row shows a label and one
 * toggle button for each Size entry. The highlighted button comes from the passed uiState. Clicks
 * only emit an OnPostcardGreetingSizeChange event carrying the design block and the entry's size
 * value, so the highlight moves only when the caller supplies a new uiState.
 */
package ly.img.editor.base.dock.options.postcard.size

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ly.img.editor.base.components.ToggleIconButton
import ly.img.editor.base.ui.Event
import ly.img.editor.core.R
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.ui.SheetHeader
import ly.img.editor.core.ui.UiDefaults
import ly.img.editor.core.ui.sheetScrollableContentModifier

/**
 * Stateless composable: it reads uiState and reports user actions through onEvent without keeping
 * any state of its own.
 */
@Composable
internal fun PostcardGreetingSizeSheet(uiState: PostcardGreetingSizeUiState, onEvent: (EditorEvent) -> Unit) {
    Column {
        SheetHeader(
            stringResource(R.string.ly_img_editor_postcard_sheet_size_title),
            { onEvent(EditorEvent.Sheet.Close(true)) },
        )

        Card(
            modifier = Modifier.sheetScrollableContentModifier(),
            colors = UiDefaults.cardColors,
        ) {
            // SpaceBetween pushes the label to the left edge and the button group to the right
            // edge, with both centered vertically.
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.ly_img_editor_postcard_sheet_size_label_message),
                    style = MaterialTheme.typography.bodyLarge,
                )

                Row {
                    // One button is drawn for each enum entry, in declaration order, so adding an
                    // entry to Size adds a button without changing this loop.
                    for (size in PostcardGreetingSizeUiState.Size.entries) {
                        // isActive compares by equality, so at most one button is highlighted.
                        // Since contentDescription is null, the icons have no spoken label.
                        ToggleIconButton(
                            isActive = uiState.selectedSize == size,
                            onClick = {
                                onEvent(
                                    Event.OnPostcardGreetingSizeChange(
                                        uiState.designBlock,
                                        size.size
                                    )
                                )
                            },
                            icon = { Icon(imageVector = size.icon, contentDescription = null) },
                        )
                    }
                }
            }
        }
    }
}
