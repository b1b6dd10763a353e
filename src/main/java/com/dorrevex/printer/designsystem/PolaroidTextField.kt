/*
 * Renders a labelled text input on top of BasicTextField, with its colours driven by the enabled
 * and isError flags through animated colour states. The caller owns the text: value is what gets
 * shown, and each edit is only reported through onValueChange, so nothing changes until the caller
 * passes a new value back. A decoration box draws the border, background and placeholder around
 * the inner editable text. The keyboard's Done and Next actions clear focus or move it down
 * through the focus manager. A preview at the end shows four sample states inside SpectrumTheme.
 */
package com.dorrevex.printer.designsystem

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview

import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * Spectrum styled text field
 * @param value Text displayed in the field
 * @param onValueChange Callback when value changes
 * @param modifier Modifier to apply to the container
 * @param enabled Whether the field is enabled
 * @param label Label text shown above the text field
 * @param placeholder Placeholder text shown when the field is empty
 * @param supportingText Helper text shown below the text field
 * @param isError Whether to display the field as error state
 * @param keyboardOptions Software keyboard configuration
 * @param singleLine Whether the field is restricted to a single line
 * @param visualTransformation Visual transformation for the input value
 */
@Composable
public fun PolaroidTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    supportingText: String? = null,
    isError: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // This colour is applied only to the label; the typed text below always uses textDefault,
    // whatever the enabled state.
    val textColor by animateColorAsState(
        when {
            !enabled -> SpectrumTheme.colors.textDisabled
            else -> SpectrumTheme.colors.textDefault
        },
    )
    // Branch order matters: disabled is checked before isError, so a field with enabled = false
    // and isError = true gets borderDisabled, not borderDanger.
    val borderColor by animateColorAsState(
        when {
            !enabled -> SpectrumTheme.colors.borderDisabled
            isError -> SpectrumTheme.colors.borderDanger
            else -> SpectrumTheme.colors.borderDefault
        },
    )
    // The placeholder's colour animates between tertiary and disabled text as enabled flips; it is
    // only visible while value is empty.
    val placeholderColor by animateColorAsState(
        when {
            !enabled -> SpectrumTheme.colors.textDisabled
            else -> SpectrumTheme.colors.textTertiary
        },
    )

    // This is read during composition, and it serves as the key for the two remembered keyboard
    // actions below.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A null label omits both the Text and its spacer. An empty string still renders an empty
        // Text plus the spacer.
        if (label != null) {
            Text(
                text = label,
                style = SpectrumTheme.textStyles.subhead(textColor),
            )

            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))
        }

        // "Done" drops focus, "Next" moves it to the field below
        val focusAction: KeyboardActionScope.() -> Unit = remember(focusManager) {
            { focusManager.clearFocus() }
        }
        // Both action lambdas are remembered with focusManager as the key, so the same instances
        // are reused across recompositions until a different focus manager is supplied.
        val nextAction: KeyboardActionScope.() -> Unit = remember(focusManager) {
            { focusManager.moveFocus(FocusDirection.Down) }
        }
        // onValueChange is handed straight through with no filtering. The Done and Next handlers
        // fire only when the keyboard reports those IME actions, which the caller chooses through
        // keyboardOptions.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth(),
            textStyle = SpectrumTheme.textStyles.callout(SpectrumTheme.colors.textDefault),
            enabled = enabled,
            singleLine = singleLine,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            keyboardActions = KeyboardActions(
                onDone = focusAction,
                onNext = nextAction,
            ),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = PolaroidTextFieldDefaults.MinHeight)
                        .border(
                            width = SpectrumTheme.dimensions.borderDefault,
                            color = borderColor,
                            shape = RectangleShape,
                        )
                        .background(SpectrumTheme.colors.backgroundBgDefault)
                        .padding(
                            horizontal = SpectrumTheme.dimensions.spaceLg,
                            vertical = SpectrumTheme.dimensions.spaceXs,
                        ),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The placeholder appears only when value is empty and placeholder is non-null
                    // and non-empty. It sits in the same CenterStart Box as the inner text, so the
                    // two overlap, and the inner text is drawn afterwards, on top.
                    if (value.isEmpty() && !placeholder.isNullOrEmpty()) {
                        Text(
                            text = placeholder,
                            style = SpectrumTheme.textStyles.callout(placeholderColor),
                        )
                    }
                    // BasicTextField requires the decoration box to call innerTextField exactly
                    // once; this is the actual editable text.
                    innerTextField()
                }
            },
        )

        // Supporting text always uses textDanger, even when isError is false, and a null value
        // omits both the spacer and the Text.
        if (supportingText != null) {
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm))

            Text(
                text = supportingText,
                style = SpectrumTheme.textStyles.caption1(SpectrumTheme.colors.textDanger),
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // The preview needs SpectrumTheme around it because every colour, dimension and text style
    // here is read from it.
    SpectrumTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpectrumTheme.dimensions.spaceMd),
            modifier = Modifier
                .background(SpectrumTheme.colors.backgroundBgDefault)
                .padding(SpectrumTheme.dimensions.spaceLg),
        ) {
            // This shows the normal state with both the label and the supporting text.
            PolaroidTextField(
                value = "TextField",
                singleLine = true,
                onValueChange = {},
                label = "Filled",
                supportingText = "Supporting text",
            )

            PolaroidTextField(
                value = "TextField",
                singleLine = true,
                onValueChange = {},
                label = "Enabled",
            )

            // With enabled = false, the label, border and placeholder take disabled colours, while
            // the typed text keeps textDefault.
            PolaroidTextField(
                value = "TextField",
                singleLine = true,
                onValueChange = {},
                label = "Disabled",
                enabled = false,
            )

            // With isError = true and the field enabled, the border switches to borderDanger.
            PolaroidTextField(
                value = "TextField",
                singleLine = true,
                onValueChange = {},
                label = "Error",
                supportingText = "Supporting text",
                isError = true,
            )
        }
    }
}
