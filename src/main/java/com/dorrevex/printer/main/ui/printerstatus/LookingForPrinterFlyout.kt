/*
 * Renders a flyout with a title, two numbered steps and a get-help button on a plain column. The
 * two callbacks from the caller are passed through: one becomes a link inside the second step's
 * text, the other the button action. BluetoothSettingsRow builds that step's styled text, and
 * focusInput attaches a pointer listener to the column.
 */
package com.dorrevex.printer.main.ui.printerstatus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.main.utils.applyLink

@Composable
internal fun LookingForPrinterFlyout(
    onBluetoothSettingsClick: () -> Unit,
    onGetHelpClick: () -> Unit
) {
    // Modifier order matters: background comes before padding, so the fill covers the padded area,
    // and focusInput also precedes padding, so pointer events are observed across the whole padded
    // box.
    Column(
        modifier = Modifier
            .background(SpectrumTheme.colors.backgroundBgDefault)
            .focusInput()
            .padding(
                start = SpectrumTheme.dimensions.spaceXl,
                top = SpectrumTheme.dimensions.spaceXl,
                end = SpectrumTheme.dimensions.spaceXl,
                bottom = SpectrumTheme.dimensions.space2xl,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title
        Text(
            text = stringResource(R.string.printer_status_disconnected_title),
            style = SpectrumTheme.textStyles.title2(SpectrumTheme.colors.textDefault),
        )

        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceLg))

        // Step 1
        Row(
            horizontalArrangement = Arrangement.spacedBy(
                SpectrumTheme.dimensions.spaceLg,
                Alignment.Start
            ),
            verticalAlignment = Alignment.Top,
        ) {
            // The step number and its text sit side by side with a spaceLg gap, both aligned to
            // the top so a wrapping hint stays level with its number.
            Text(
                text = "1.",
                style = SpectrumTheme.textStyles.headline(SpectrumTheme.colors.textDefault),
            )
            Text(
                text = stringResource(R.string.looking_for_printer_one),
                style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textSecondary),
            )
        }

        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceXl))

        // Step 2
        BluetoothSettingsRow(onBluetoothSettingsClick)

        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceXl))

        // Get help button
        PrinterStatusButton(
            onGetHelpClick,
            R.string.printer_status_action_button_get_help
        )
    }
}

@Composable
fun BluetoothSettingsRow(onLinkClick: () -> Unit) {
    val linkText = stringResource(
        R.string.printer_status_action_button_open_bluetooth_settings
    )
    // The link label is formatted into the hint string, so the label appears verbatim inside
    // fullText, which lets applyLink be given both strings to place the styled, clickable span.
    val fullText = stringResource(
        R.string.printer_status_disconnected_hint_02,
        linkText
    )
    val linkColor = SpectrumTheme.colors.textBrand
    // The annotated string is rebuilt only when fullText changes; linkColor and onLinkClick are
    // captured from the composition that first built it.
    val annotatedText = remember(fullText) {
        buildAnnotatedString {
            append(fullText)
            applyLink(
                fullText,
                linkText,
                SpanStyle(color = linkColor),
                onLinkClick
            )
        }
    }

    Row(
        horizontalArrangement = Arrangement.spacedBy(
            SpectrumTheme.dimensions.spaceLg, Alignment.Start
        ),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "2.",
            style = SpectrumTheme.textStyles.headline(SpectrumTheme.colors.textDefault),
        )
        Text(
            text = annotatedText,
            style = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textSecondary),
        )
    }
}

/**
 * Keyed on Unit, the pointer block is never restarted by key changes; it runs until the modifier
 * leaves composition.
 */
fun Modifier.focusInput(): Modifier = this.pointerInput(Unit) {
    // Keeps awaiting pointer events without acting on them.
    awaitPointerEventScope {
        // This loop has no exit of its own and ends only when the surrounding coroutine is
        // cancelled.
        while (true) {
            awaitPointerEvent()
        }
    }
}
