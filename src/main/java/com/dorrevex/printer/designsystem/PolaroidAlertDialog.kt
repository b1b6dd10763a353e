/*
 * Shows a modal alert in the Polaroid style: a bordered, themed column with a title, a description
 * and a row of one or two buttons. The caller passes a title resource, a description that is
 * either a resource or raw text, and actions whose type picks a PolaroidButtonStyle. Outside taps
 * and dismiss requests do nothing, so the caller must remove the dialog from composition, usually
 * from an action's onClick.
 */
package com.dorrevex.printer.designsystem

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * A custom Polaroid-styled alert dialog supporting 1 or 2 actions.
 *
 * @param titleTextRes The string resource ID for the dialog title.
 * @param description The description text, either a string resource or raw text.
 * @param actions List of actions (1 or 2) to display at the bottom.
 */
@Composable
fun PolaroidAlertDialog(
    titleTextRes: Int,
    description: AlertDialogDescription,
    actions: List<AlertDialogAction>
) {
    // Checked on every recomposition; an empty list or three or more actions throws
    // IllegalArgumentException before anything is drawn.
    require(actions.isNotEmpty() && actions.size <= 2) { "PolaroidAlertDialog supports 1 or 2 actions only" }

    // Back presses reach onDismissRequest, which is empty, and outside taps are turned off, so the
    // dialog stays on screen while it is composed.
    BasicAlertDialog(
        onDismissRequest = { /* Not Dismissable except by action */ },
        properties = DialogProperties(dismissOnClickOutside = false)
    ) {
        // Padding comes last in the chain, so the content is inset inside the background and the
        // border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = SpectrumTheme.colors.backgroundBgDefault)
                .border(
                    width = 1.dp,
                    color = SpectrumTheme.colors.borderDefault,
                )
                .shadow(
                    elevation = SpectrumTheme.dimensions.space2xs,
                    spotColor = SpectrumTheme.colors.backgroundBgDefault,
                    ambientColor = SpectrumTheme.colors.backgroundBgDefault,
                )
                .padding(SpectrumTheme.dimensions.spaceXl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = titleTextRes),
                style = SpectrumTheme.textStyles.title2(
                    color = SpectrumTheme.colors.textDefault
                )
            )

            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))

            // Res is resolved through stringResource so it follows the current locale; Raw text is
            // shown as given.
            Text(
                text = when (description) {
                    is AlertDialogDescription.Res -> stringResource(id = description.resId)
                    is AlertDialogDescription.Raw -> description.text
                },
                style = SpectrumTheme.textStyles.body(
                    color = SpectrumTheme.colors.textDefault
                )
            )

            // Leaves a larger gap before the buttons than the spaceSm gap between the title and
            // the description.
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space2xl))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The index is used only to know whether a gap must follow this button.
                actions.forEachIndexed { index, action ->
                    val style = when (action.type) {
                        AlertDialogButtonType.Primary -> PolaroidButtonStyle()

                        AlertDialogButtonType.Secondary -> PolaroidButtonStyle(
                            variant = PolaroidButtonStyle.Variant.Secondary
                        )

                        // Destructive uses the Primary variant with the Brand colour scheme, so it
                        // looks different from a plain Primary button without needing a separate
                        // variant.
                        AlertDialogButtonType.Destructive -> PolaroidButtonStyle(
                            variant = PolaroidButtonStyle.Variant.Primary,
                            color = PolaroidButtonStyle.ColorScheme.Brand
                        )
                    }

                    // With weight(1f) the buttons share the row's free width equally: one action
                    // fills the row, and two actions each take half of what is left after the
                    // spaceMd gap.
                    PolaroidButton(
                        modifier = Modifier.weight(1f),
                        type = ButtonType.Default(
                            textResId = action.textRes
                        ),
                        style = style,
                        onClick = action.onClick
                    )
                    // For two actions this is true only at index 0, so the gap goes between the
                    // buttons and never after the last one.
                    if (index < actions.size - 1) {
                        Spacer(modifier = Modifier.width(SpectrumTheme.dimensions.spaceMd))
                    }
                }
            }
        }
    }
}
