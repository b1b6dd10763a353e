/*
 * Composable rows for the debug tools screens, one per control type: switch, number field,
 * copyable text and dropdown. The switch, number and dropdown rows read the stored value only
 * once, as the starting state of rememberSaveable, and then keep their own local state. They
 * report each change through a callback and do not write back to the option themselves; storing
 * the value is up to the caller.
 */
package com.dorrevex.printer.debugtools

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * A row with the option's text and a switch that starts at the stored value.
 */
@Composable
internal fun SwitchItem(
    option: DebugOption,
    onToggle: (isEnabled: Boolean) -> Unit,
) {
    // The stored value is read only on first composition and is then restored from saved state, so
    // a change to the option made elsewhere does not reach this switch. The flag is also set
    // before onToggle, so the switch moves even if the caller does not store the value.
    var checked by rememberSaveable { mutableStateOf(option.isEnabled) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = SpectrumTheme.dimensions.spaceLg),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = option.text, style = SpectrumTheme.textStyles.body(SpectrumTheme.colors.textDefault))
        Switch(
            checked = checked,
            onCheckedChange = {
                checked = it
                onToggle(it)
            },
        )
    }
}

/**
 * A number field that starts at the stored value and passes on every edit as typed.
 */
@Composable
internal fun NumberItem(
    option: DebugOption,
    onValueChange: (value: String) -> Unit,
) {
    // The raw text is kept and passed on unparsed, so an empty or non-numeric entry reaches
    // onValueChange as typed. KeyboardType.Number only asks for a number keypad and does not
    // filter input. For example, a stored 0 shows "0".
    var text by rememberSaveable { mutableStateOf(option.intValue.toString()) }
    OutlinedTextField(
        value = text,
        onValueChange = {
            text = it
            onValueChange(it)
        },
        modifier = Modifier.fillMaxWidth().padding(
            horizontal = SpectrumTheme.dimensions.spaceLg,
            vertical = SpectrumTheme.dimensions.spaceXs,
        ),
        label = { Text(option.text) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
    )
}

/**
 * Shows the option's text and value; a tap hands the value on to be copied.
 */
@Composable
internal fun CopyTextItem(
    option: DebugOption,
    value: String,
    onCopy: (text: String) -> Unit,
) {
    // clickable comes before padding, so the padded area is part of the tap target. onCopy
    // receives the value parameter, not a value read from the option.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onCopy(value) }
            .padding(horizontal = SpectrumTheme.dimensions.spaceLg, vertical = SpectrumTheme.dimensions.spaceMd),
    ) {
        Text(text = option.text, style = SpectrumTheme.textStyles.body(SpectrumTheme.colors.textDefault))
        Text(text = value, style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textTertiary))
    }
}

/**
 * Shows the selected value, which starts at the stored one, and a menu of [options]. While the
 * first of [disabledState] is true the menu does not open and the second, when set, is shown.
 */
@Composable
internal fun DropdownItem(
    option: DebugOption,
    options: List<String>,
    disabledState: Pair<Boolean, String?>,
    onSelect: (value: String) -> Unit,
) {
    // The reason is shown only while disabled is true, and only when it is non-null.
    val (disabled, reason) = disabledState
    // Updated locally on each pick before onSelect runs, so the shown value changes even if the
    // caller does not store it.
    var selected by rememberSaveable { mutableStateOf(option.stringValue) }
    // Disabling blocks only the tap that opens the menu; a menu that is already open stays usable.
    var expanded by rememberSaveable { mutableStateOf(false) }
    // The Box anchors the DropdownMenu to the row.
    Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = !disabled) { expanded = true }
                .padding(horizontal = SpectrumTheme.dimensions.spaceLg, vertical = SpectrumTheme.dimensions.spaceMd),
        ) {
            Text(text = option.text, style = SpectrumTheme.textStyles.body(SpectrumTheme.colors.textDefault))
            Text(text = selected, style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textSecondary))
            if (disabled && reason != null) {
                Text(text = reason, style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textTertiary))
            }
        }
        // Dismissing closes the menu without calling onSelect. An empty options list opens an
        // empty menu.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Picking the value that is already selected still calls onSelect.
            options.forEach { value ->
                DropdownMenuItem(
                    text = { Text(value) },
                    onClick = {
                        selected = value
                        expanded = false
                        onSelect(value)
                    },
                )
            }
        }
    }
}
