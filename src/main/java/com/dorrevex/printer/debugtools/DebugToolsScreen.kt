/*
 * Renders a debug tools screen as one lazy list. Each DebugOption gets a row chosen by its type,
 * and DEVELOPER screens also get a read-only section of debug data values. The composable keeps no
 * state of its own: it draws what it is given and passes every edit back through the callbacks,
 * tagged with the option it came from, so the caller owns and updates all values.
 */
package com.dorrevex.printer.debugtools

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.common.DebugData
import com.dorrevex.printer.common.debugData

@Composable
fun DebugToolsScreen(
    type: DebugToolsType,
    debugOptions: List<DebugOption>,
    copyTextValues: Map<DebugOption, String>,
    dropdownOptions: Map<DebugOption, List<String>>,
    debugData: Map<DebugData, Any?>,
    onSwitchToggle: (option: DebugOption, isEnabled: Boolean) -> Unit,
    onNumberChanged: (option: DebugOption, value: String) -> Unit,
    onCopyText: (option: DebugOption, value: String) -> Unit,
    onDropdownSelection: (option: DebugOption, selectedOption: String) -> Unit,
) {
    // The bottom padding keeps the last row clear of the screen edge when scrolled to the end.
    LazyColumn(contentPadding = PaddingValues(bottom = SpectrumTheme.dimensions.spaceLg)) {
        debugOptionsSection(
            debugOptions,
            copyTextValues,
            dropdownOptions,
            onSwitchToggle,
            onNumberChanged,
            onCopyText,
            onDropdownSelection,
        )

        // Only DEVELOPER shows the data section; any other type, such as INSPECTOR in the preview,
        // shows options alone.
        if (type == DebugToolsType.DEVELOPER) {
            debugDataSection(debugData)
        }
    }
}

/**
 * An extension on LazyListScope, so its rows join the caller's single LazyColumn and are not
 * nested in a second scrolling list.
 */
private fun LazyListScope.debugOptionsSection(
    debugOptions: List<DebugOption>,
    copyTextValues: Map<DebugOption, String>,
    dropdownOptions: Map<DebugOption, List<String>>,
    onSwitchToggle: (option: DebugOption, isEnabled: Boolean) -> Unit,
    onNumberChanged: (option: DebugOption, value: String) -> Unit,
    onCopyText: (option: DebugOption, value: String) -> Unit,
    onDropdownSelection: (option: DebugOption, selectedOption: String) -> Unit,
) {
    // Builds one lazy item per option, and each item ends with its own divider.
    items(debugOptions) { option ->
        when (option.type) {
            DebugOptionType.SWITCH -> SwitchItem(
                option,
                { isEnabled -> onSwitchToggle(option, isEnabled) },
            )

            DebugOptionType.NUMBER -> NumberItem(
                option,
                { value -> onNumberChanged(option, value) },
            )

            // An option with no entry in copyTextValues shows an empty string, not null.
            DebugOptionType.COPY_TEXT -> CopyTextItem(
                option,
                copyTextValues[option] ?: "",
                { text -> onCopyText(option, text) },
            )

            DebugOptionType.DROPDOWN -> {
                // The printer type can't be changed while any debug data from a connected printer is present
                val disabledState = if (option == DebugOption.LAST_CONNECTED_PRINTER) {
                    // The pair holds the disabled flag and its message: if even one entry has a
                    // non-null value, the first part is true and the dropdown shows the message.
                    debugData.entries.any { it.value != null } to
                        "Disconnect from a printer to enable changing printer type."
                } else {
                    // Every other dropdown stays enabled and has no message.
                    false to null
                }
                // An option missing from dropdownOptions gets an empty list of choices.
                DropdownItem(
                    option,
                    dropdownOptions[option] ?: emptyList(),
                    disabledState,
                    { value -> onDropdownSelection(option, value) },
                )
            }
        }
        Divider()
    }
}

/**
 * The spacer is always added first, and then either one row per entry or a single placeholder.
 */
private fun LazyListScope.debugDataSection(debugData: Map<DebugData, Any?>) {
    item {
        Spacer(Modifier.height(SpectrumTheme.dimensions.spaceLg))
    }
    // If the map is empty or every value is null, for example {A to null, B to null}, one
    // placeholder line replaces the rows.
    if (debugData.entries.any { it.value != null }) {
        // Entries become a list so items() can take them, and each entry is destructured into key
        // and value.
        items(debugData.entries.toList()) { (data, value) ->
            val text = data.text
            // Once the section is shown, single null values still render the default empty text; a
            // value such as 100 renders as "100".
            val valueText = value?.toString() ?: stringResource(R.string.default_empty_value)
            Column(
                modifier = Modifier.padding(
                    start = SpectrumTheme.dimensions.spaceLg,
                    end = SpectrumTheme.dimensions.spaceLg,
                    bottom = SpectrumTheme.dimensions.spaceMd,
                ),
            ) {
                // The label uses the secondary text colour and the value below it uses the
                // tertiary one, so the two lines read apart.
                Text(
                    text = text,
                    style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textSecondary),
                )
                Spacer(Modifier.height(SpectrumTheme.dimensions.spaceXs))
                Text(
                    text = valueText,
                    style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textTertiary),
                )
            }
        }
        // Unlike the options section, this section has one divider after all rows, not one per
        // row.
        item {
            Divider()
        }
    } else {
        item {
            Text(
                text = stringResource(R.string.default_empty_value),
                modifier = Modifier.padding(horizontal = SpectrumTheme.dimensions.spaceLg),
                style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textTertiary),
            )
        }
    }
}

/**
 * A shared divider, inset by spaceLg on both sides, that the two sections use to separate their
 * rows.
 */
@Composable
internal fun Divider() {
    HorizontalDivider(
        modifier = Modifier.padding(horizontal = SpectrumTheme.dimensions.spaceLg),
        thickness = SpectrumTheme.dimensions.borderHalf,
        color = SpectrumTheme.colors.borderDisabled,
    )
}

/**
 * Uses INSPECTOR, so the sample debugData is passed but the data section is not drawn.
 */
@Preview
@Composable
private fun Preview() {
    SpectrumTheme {
        Scaffold {
            Column(Modifier.padding(it)) {
                // Takes the first generated lorem ipsum text of 20 words as sample copy text.
                val copyText = LoremIpsum(20).values.take(1).first().toString()
                DebugToolsScreen(
                    DebugToolsType.INSPECTOR,
                    debugOptions = listOf(
                        DebugOption.NOTIFICATION_CALLS,
                        DebugOption.PRINT_HISTORY,
                        DebugOption.CUSTOM_PRINT_OPTIONS,
                        DebugOption.LAST_CONNECTED_PRINTER,
                    ),
                    copyTextValues = mapOf(DebugOption.LAST_CONNECTED_PRINTER to copyText),
                    dropdownOptions = mapOf(
                        DebugOption.LAST_CONNECTED_PRINTER to listOf(
                            "Sample Printer One (1p v2)",
                            "Sample Printer Two (1S v1)",
                            "Sample Printer Three (n6 v2)",
                        ),
                    ),
                    debugData = mapOf(
                        DebugData.DEVICE_INFORMATION to copyText,
                        DebugData.INTERNAL_NAME to 100,
                    ),
                    onSwitchToggle = { _, _ -> },
                    onNumberChanged = { _, _ -> },
                    onCopyText = { _, _ -> },
                    onDropdownSelection = { _: DebugOption, _: String -> },
                )
            }
        }
    }
}
