/*
 * Renders the crop bottom sheet as a stateless view. It reads every value from the given
 * CropUiState and reports each user action through onEvent rather than changing anything itself. A
 * header closes the sheet. A scrollable area below it holds a straightening slider and a row of
 * reset, rotate and flip buttons. Straightening and rotating both pass the state's current
 * cropScaleRatio with their event, so the handler gets the ratio along with the angle or the
 * rotation.
 */
package com.dorrevex.printer.creativeeditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrevex.printer.photoeditor.R
import ly.img.editor.base.components.CardButton
import ly.img.editor.base.components.SectionHeader
import ly.img.editor.base.dock.options.crop.CropUiState
import ly.img.editor.base.dock.options.crop.RangeInclusionType
import ly.img.editor.base.dock.options.crop.ScalePicker
import ly.img.editor.base.ui.BlockEvent
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.ui.SheetHeader
import ly.img.editor.core.ui.UiDefaults
import ly.img.editor.core.ui.sheetScrollableContentModifier
import ly.img.editor.core.ui.iconpack.Flip
import ly.img.editor.core.ui.iconpack.IconPack
import ly.img.editor.core.ui.iconpack.Rotate90degreesccwoutline

@Composable
fun LegacyCropSheet(
    uiState: CropUiState,
    onEvent: (EditorEvent) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // Closing from the header sends saveChanges = true, so this sheet never requests that its
        // edits be discarded.
        SheetHeader(
            stringResource(id = R.string.ly_img_editor_sheet_crop_title),
            { onEvent(EditorEvent.Sheet.Close(saveChanges = true)) },
        )
        Column(modifier = Modifier.sheetScrollableContentModifier()) {
            SectionHeader(text = stringResource(id = R.string.ly_img_editor_sheet_crop_label_straighten))
            Card(colors = UiDefaults.cardColors) {
                // The angle is limited to -45..45, and RangeExclusiveExclusive excludes both ends.
                // Each change sends OnCropStraighten. On release, OnChangeFinish is sent only when
                // the final value differs from the angle in uiState; for example, releasing at 10f
                // while the state holds 10f sends nothing.
                ScalePicker(
                    value = uiState.straightenAngle,
                    valueRange = -45f..45f,
                    onValueChange = { onEvent(BlockEvent.OnCropStraighten(it, uiState.cropScaleRatio)) },
                    modifier = Modifier.padding(top = 8.dp, bottom = 12.dp),
                    rangeInclusionType = RangeInclusionType.RangeExclusiveExclusive,
                    onValueChangeFinished = { value: Float ->
                        if (value != uiState.straightenAngle) onEvent(BlockEvent.OnChangeFinish)
                    },
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            // Each button takes weight(1f), so the three split the row width equally after the
            // 8.dp gaps.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Reset is the only button that depends on state, through canResetCrop; rotate and
                // flip are always enabled.
                CardButton(title = stringResource(R.string.ly_img_editor_sheet_crop_button_reset),
                    icon = IconPack.Flip,
                    modifier = Modifier.weight(1f),
                    isEnabled = uiState.canResetCrop,
                    onClick = { onEvent(BlockEvent.OnResetCrop) })
                CardButton(title = stringResource(R.string.ly_img_editor_sheet_crop_button_rotate_90),
                    icon = IconPack.Rotate90degreesccwoutline,
                    modifier = Modifier.weight(1f),
                    isEnabled = true,
                    onClick = { onEvent(BlockEvent.OnCropRotate(uiState.cropScaleRatio)) })
                CardButton(title = stringResource(R.string.ly_img_editor_sheet_crop_button_flip),
                    icon = IconPack.Flip,
                    modifier = Modifier.weight(1f),
                    isEnabled = true,
                    onClick = { onEvent(BlockEvent.OnFlipCropHorizontal) })
            }
        }
    }
}
