/*
 * Shows a form for resizing a page: width and height fields, a chip that locks the proportions, a
 * unit picker, a picker for that unit's value, and Cancel and Apply buttons. Every form value is
 * remembered Compose state seeded once from ResizeUiState, so a new uiState passed while the
 * dialog stays composed does not reset the fields. Changing the unit runs both fields through
 * convertUnit, which routes every value through inches. While the lock is on, typing in one field
 * rewrites the other from the ratio captured when the lock was toggled. Apply sends one
 * BlockEvent.OnChangePageSize and then closes, and it is enabled only while hasChanges reports a
 * difference from uiState.
 */
package ly.img.editor.base.dock.options.crop

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlin.math.roundToInt
import ly.img.editor.base.components.PropertyItem
import ly.img.editor.base.ui.BlockEvent
import ly.img.editor.compose.foundation.focusable
import ly.img.editor.compose.material3.InputChip
import ly.img.editor.core.R
import ly.img.editor.core.event.EditorEvent
import ly.img.editor.core.ui.iconpack.IconPack
import ly.img.editor.core.ui.iconpack.LockClose
import ly.img.editor.core.ui.iconpack.LockOpen
import ly.img.engine.DesignUnit

/**
 * Millimetres in one inch, as a Double, so mm conversions are done in Double arithmetic and
 * narrowed back with toFloat.
 */
private const val MILLIMETER_PER_INCH = 25.4

/**
 * Drops the fractional part only for whole numbers, so 72f gives "72" and 1.5f gives "1.5"; used
 * for the unit-value field and its menu entries.
 */
private fun Float.cleanString(): String {
    return if (this % 1f == 0f) this.toInt().toString() else this.toString()
}

/**
 * applyOnAllPages is passed unchanged into the apply event; onClose is called by Cancel and again
 * after Apply has sent its event.
 */
@Composable
fun ResizeDialog(
    uiState: ResizeUiState,
    applyOnAllPages: Boolean = false,
    onEvent: (EditorEvent) -> Unit,
    onClose: () -> Unit,
) {
    // Seeded in the starting unit's format: pixel sizes are rounded, so a width of 1080.4 shows as
    // "1080", while inch or mm values keep their decimals.
    var textWidth by remember {
        mutableStateOf(
            TextFieldValue(
                uiState.width.toStringWithoutTailingZeros(
                    uiState.unit.native,
                ),
            ),
        )
    }
    var textHeight by remember {
        mutableStateOf(
            TextFieldValue(
                uiState.height.toStringWithoutTailingZeros(
                    uiState.unit.native,
                ),
            ),
        )
    }
    // The current unit entry; it changes only through the unit menu, which converts both fields
    // before it reassigns this.
    var unit by remember { mutableStateOf(uiState.unit) }
    // Holds the pixel scale factor while the unit is PIXEL and the dpi otherwise; it is the unit
    // value sent with the apply event.
    var unitValue by remember { mutableStateOf(if (unit.native == DesignUnit.PIXEL) uiState.pixelScaleFactor else uiState.dpi) }
    // The lock starts off each time the dialog enters composition, whatever the page's proportions
    // are.
    var lockRatio by remember { mutableStateOf(false) }
    // Width divided by height; the lock chip recaptures it from the field text before each toggle.
    var ratio by remember { mutableStateOf(uiState.width / uiState.height) }
    var showUnitDropDown by remember { mutableStateOf(false) }
    var showUnitValueDropDown by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(vertical = 8.dp, horizontal = 16.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.ly_img_editor_dialog_resize_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, end = 8.dp, top = 16.dp, bottom = 24.dp),
                style = MaterialTheme.typography.headlineSmall,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // Toggles the lock only when both fields parse as numbers, and recaptures the ratio from
        // the current text on every toggle, so with 200 and 100 the ratio becomes 2.
        InputChip(
            onClick = {
                val width = textWidth.text.toFloatOrNull()
                val height = textHeight.text.toFloatOrNull()
                if (width != null && height != null) {
                    ratio = width / height
                    lockRatio = !lockRatio
                }
            },
            selected = lockRatio,
            label = {
                Text(
                    text = stringResource(R.string.ly_img_editor_dialog_resize_button_resize_proportionally),
                    color = if (lockRatio) {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                    style = MaterialTheme.typography.labelMedium,
                )
            },
            leadingIcon = {
                Icon(
                    imageVector = if (lockRatio) IconPack.LockClose else IconPack.LockOpen,
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp)
                        .padding(2.dp),
                    tint = if (lockRatio) {
                        MaterialTheme.colorScheme.onSecondaryContainer
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
            },
        )
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Width field; invalid text is kept as typed and only marked as an error.
            OutlinedTextField(
                value = textWidth,
                onValueChange = { newTextWidth ->
                    textWidth = newTextWidth
                    val width = newTextWidth.text.toFloatOrNull()
                    if (lockRatio && width != null) {
                        // Height follows width divided by the locked ratio and is formatted for
                        // the current unit; with ratio 2, typing 300 sets the height to 150. Text
                        // that doesn't parse leaves the height as it is.
                        textHeight = textHeight.copy(text = (width / ratio).toStringWithoutTailingZeros(unit.native))
                    }
                },
                modifier = Modifier.weight(1f),
                label = {
                    Text(
                        text = stringResource(
                            R.string.ly_img_editor_dialog_resize_label_width,
                            unit.unitSuffix,
                        ),
                    )
                },
                isError = textWidth.text.isEmpty() || textWidth.text.toFloatOrNull() == null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
            // Height field; it mirrors the width field and drives the width while the lock is on.
            OutlinedTextField(
                value = textHeight,
                onValueChange = { newHeight ->
                    textHeight = newHeight
                    val height = newHeight.text.toFloatOrNull()
                    if (lockRatio && height != null) {
                        // Width follows height times the ratio, so with ratio 2 a height of 50
                        // gives a width of 100.
                        textWidth = textWidth.copy(text = (height * ratio).toStringWithoutTailingZeros(unit.native))
                    }
                },
                modifier = Modifier.weight(1f),
                label = {
                    Text(
                        text = stringResource(
                            R.string.ly_img_editor_dialog_resize_label_height,
                            unit.unitSuffix,
                        ),
                    )
                },
                isError = textHeight.text.isEmpty() || textHeight.text.toFloatOrNull() == null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Unit picker: a read-only field, a click overlay and a menu stacked in one Box so the
            // menu anchors to the field.
            Box(
                modifier = Modifier.weight(1f),
            ) {
                // Shows only the selected unit's title; focus is disabled so the keyboard never
                // opens for it.
                OutlinedTextField(
                    value = stringResource(unit.titleRes),
                    onValueChange = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusable(false),
                    label = { Text(stringResource(R.string.ly_img_editor_dialog_resize_label_unit)) },
                    readOnly = true,
                    singleLine = true,
                )
                // Transparent overlay that opens the dropdown, since the read-only field consumes no clicks
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { showUnitDropDown = true },
                )
                // Lists every entry of uiState.units and marks the current unit as selected.
                DropdownMenu(
                    expanded = showUnitDropDown,
                    onDismissRequest = {
                        showUnitDropDown = false
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                        ),
                ) {
                    // Both fields are converted while unit still holds the old entry, so the
                    // conversion knows its source unit; reassigning unit first would convert from
                    // the new unit to itself. The conversion uses uiState's dpi and pixel scale
                    // factor, not a value picked in the second menu, and unitValue is reset to
                    // uiState's default for the new unit. For example, 96 px at dpi 96 and scale
                    // factor 1 becomes 1 in, or 25.4 mm.
                    uiState.units.forEach { unitEntry ->
                        PropertyItem(
                            selected = unit == unitEntry,
                            textRes = unitEntry.titleRes,
                            onClick = {
                                textWidth = convertUnit(unit.native, unitEntry.native, uiState.dpi, uiState.pixelScaleFactor, textWidth)
                                textHeight = convertUnit(unit.native, unitEntry.native, uiState.dpi, uiState.pixelScaleFactor, textHeight)
                                unit = unitEntry
                                unitValue = if (unitEntry.native == DesignUnit.PIXEL) uiState.pixelScaleFactor else uiState.dpi
                                showUnitDropDown = false
                            },
                        )
                    }
                }
            }
            // Unit-value picker, built the same way as the unit picker.
            Box(
                modifier = Modifier.weight(1f),
            ) {
                // Shows the value plus the unit's suffix, for example "2" followed by the pixel
                // suffix, or a dpi figure for inch and mm.
                OutlinedTextField(
                    value = "${unitValue.cleanString()}${unit.valueSuffix}",
                    onValueChange = { },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusable(false),
                    label = { Text(stringResource(unit.unitValueNameRes)) },
                    readOnly = true,
                    singleLine = true,
                )
                Box(
                    modifier = Modifier
                        .matchParentSize()
                        .clickable { showUnitValueDropDown = true },
                )
                DropdownMenu(
                    expanded = showUnitValueDropDown,
                    onDismissRequest = {
                        showUnitValueDropDown = false
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .clip(RoundedCornerShape(4.dp))
                        .background(
                            color = MaterialTheme.colorScheme.surface,
                        ),
                ) {
                    // Offers the current unit's values; the entry counts as selected only when it
                    // equals unitValue exactly as a Float.
                    unit.values.forEach { value ->
                        PropertyItem(
                            selected = unitValue == value.toFloat(),
                            text = "${value.toFloat().cleanString()}${unit.valueSuffix}",
                            onClick = {
                                unitValue = value.toFloat()
                                showUnitValueDropDown = false
                            },
                        )
                    }
                }
            }
        }
        // The button row follows below.
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The spacer and both buttons each have weight 1, so the buttons share the right two
            // thirds of the row.
            Spacer(modifier = Modifier.weight(1f))
            TextButton(
                onClick = onClose,
                modifier = Modifier.weight(1f),
            ) {
                Text(text = stringResource(R.string.ly_img_editor_dialog_resize_button_cancel))
            }
            // Apply parses both fields again, passing uiState's size for text that doesn't parse,
            // together with the unit, the unit value and the all-pages flag.
            TextButton(
                onClick = {
                    val width = if (textWidth.text.toFloatOrNull() != null) textWidth.text.toFloatOrNull()!! else uiState.width
                    val height = if (textHeight.text.toFloatOrNull() != null) textHeight.text.toFloatOrNull()!! else uiState.height
                    onEvent(BlockEvent.OnChangePageSize(width, height, unit.native, unitValue, applyOnAllPages))
                    onClose()
                },
                modifier = Modifier.weight(1f),
                enabled = uiState.hasChanges(textWidth, textHeight, unit, unitValue),
            ) {
                Text(text = stringResource(R.string.ly_img_editor_dialog_resize_button_apply))
            }
        }
    }
}

/**
 * Returns false whenever either field is empty or not a number, which keeps Apply disabled.
 * Otherwise it returns true if either number, the unit or the unit value differs from uiState.
 * Numbers are compared as exact Floats against the stored width and height.
 */
private fun ResizeUiState.hasChanges(
    textWidth: TextFieldValue,
    textHeight: TextFieldValue,
    unit: DesignUnitEntry,
    unitValue: Float,
): Boolean {
    if (textWidth.text.isNotEmpty() && textWidth.text.toFloatOrNull() != null &&
        textHeight.text.isNotEmpty() && textHeight.text.toFloatOrNull() != null
    ) {
        // Only reached when both fields parse; any differing number or unit returns true below.
        if (textWidth.text.toFloatOrNull() == width &&
            textHeight.text.toFloatOrNull() == height &&
            unit == this.unit
        ) {
            // With numbers and unit unchanged, only the unit value can make a difference: pixel
            // scale factor for PIXEL, dpi for inch and mm. A unit not listed here falls through to
            // true.
            when (this.unit.native) {
                DesignUnit.PIXEL -> {
                    if (unitValue == pixelScaleFactor) {
                        return false
                    }
                }
                DesignUnit.INCH, DesignUnit.MILLIMETER -> {
                    if (unitValue == dpi) {
                        return false
                    }
                }
            }
        }
        return true
    }
    return false
}

/**
 * Renders the dialog in a portrait-sized and a landscape-sized device spec, seeded from the first
 * preview entry.
 */
@Preview(device = "spec:width=392dp,height=693dp")
@Preview(device = "spec:width=732dp,height=412dp")
@Composable
fun DefaultPreview() {
    // Wrapped in a Dialog so the preview shows the form in a dialog window.
    Dialog(
        onDismissRequest = { },
    ) {
        ResizeDialog(
            uiState = ResizeUiState(
                width = previewEntries[0].first.width,
                height = previewEntries[0].first.height,
                ratio = previewEntries[0].first.width / previewEntries[0].first.height,
                dpi = previewEntries[0].first.dpi,
                pixelScaleFactor = previewEntries[0].first.pixelScaleFactor,
                unit = previewEntries[0].first.unit,
                units = previewEntries[0].first.units,
            ),
            onEvent = { },
            onClose = { },
        )
    }
}

/**
 * Converts the number in a text field and formats it for the target unit, keeping the field's
 * other properties through copy. Text that doesn't parse returns the field unchanged.
 */
private fun convertUnit(
    fromUnit: DesignUnit,
    toUnit: DesignUnit,
    dpi: Float,
    pixelScaleFactor: Float,
    textField: TextFieldValue,
): TextFieldValue =
    textField.text.toFloatOrNull()?.let {
        val origin = it
        // Delegates to the Float overload below.
        val convertedValue = convertUnit(
            fromUnit = fromUnit,
            toUnit = toUnit,
            dpi = dpi,
            pixelScaleFactor = pixelScaleFactor,
            value = origin,
        )
        textField.copy(text = convertedValue.toStringWithoutTailingZeros(toUnit))
    } ?: textField

/**
 * Converts by going through inches: first from the source unit to inches, then from inches to the
 * target. PIXEL divides or multiplies by dpi times pixel scale factor, so 300 px at dpi 150 and
 * scale factor 2 is 1 in, which is 25.4 mm. A source unit not listed is taken as inches, and an
 * unlisted target returns the input unchanged.
 */
private fun convertUnit(
    fromUnit: DesignUnit,
    toUnit: DesignUnit,
    dpi: Float,
    pixelScaleFactor: Float,
    value: Float,
): Float {
    var result = value
    // Convert from unit to INCH
    when (fromUnit) {
        DesignUnit.PIXEL -> {
            // Pixels per inch here is dpi times pixel scale factor, so at dpi 72 and scale factor
            // 1, 144 px becomes 2 in.
            result /= dpi * pixelScaleFactor
        }
        DesignUnit.INCH -> result = value
        // Division happens in Double because the constant is a Double, then narrows back to Float.
        DesignUnit.MILLIMETER -> result = (result / MILLIMETER_PER_INCH).toFloat()
        else -> result = value
    }

    // Convert from INCH to unit
    result = when (toUnit) {
        // Back out of inches: 2 in at dpi 72 and scale factor 1 gives 144 px.
        DesignUnit.PIXEL -> result * dpi * pixelScaleFactor
        DesignUnit.INCH -> result
        // 2 in becomes 50.8 mm.
        DesignUnit.MILLIMETER -> (result * MILLIMETER_PER_INCH).toFloat()
        else -> return value
    }

    return result
}

/**
 * Formats a size for display: pixels are rounded to the nearest integer, so 1080.6 gives "1081";
 * other units use Float's own text with trailing zeros and then a trailing dot removed, so 12.0
 * gives "12" and 25.4 stays "25.4".
 */
fun Float.toStringWithoutTailingZeros(unit: DesignUnit): String =
    if (unit == DesignUnit.PIXEL) {
        this.roundToInt().toString()
    } else {
        val text = toString()
        // Zeros are stripped only when there is a dot, so integer text such as "100" is never cut
        // down to "1".
        if (text.contains('.')) {
            text
                .replace(Regex("0+$"), "")
                .replace(Regex("\\.$"), "")
        } else {
            text
        }
    }
