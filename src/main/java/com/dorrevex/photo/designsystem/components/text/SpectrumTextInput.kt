/*
 * Renders a labelled, bordered text input with an optional placeholder and an error message
 * underneath. The caller owns the text: the value comes in and each edit goes back through
 * onValueChange, and nothing is stored here. The text, border and placeholder colours animate from
 * the enabled flag and the error state, so a state change fades instead of jumping. The error line
 * is crossfaded by InputErrorState: the fixed cases map to string resources and Error shows its
 * own supportingText.
 */
package com.dorrevex.photo.designsystem.components.text

import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview

    /**
     * The modifier parameter styles the whole column, while inputModifier reaches only the text
     * field and gets fillMaxWidth added after the caller's modifiers.
     */
    @Composable
fun SpectrumTextInputContent(
    modifier: Modifier = Modifier,
    inputModifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    label: String? = null,
    placeholder: String? = null,
    error: InputErrorState = InputErrorState.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    singleLine: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) {
    // An error state leaves the text colour alone, so only the border signals an error.
    val textColor by animateColorAsState(
        if (!enabled) {
            SpectrumTheme.colors.textDisabled
        } else {
            SpectrumTheme.colors.textDefault
        },
    )

    // The disabled check comes before the error check, so a disabled field that has an error shows
    // the disabled border, not the danger border.
    val borderColor by animateColorAsState(
        if (!enabled) {
            SpectrumTheme.colors.borderDisabled
        } else if (error != InputErrorState.None) {
            SpectrumTheme.colors.borderDanger
        } else {
            SpectrumTheme.colors.borderDefault
        },
    )

    val placeholderColor by animateColorAsState(
        if (!enabled) {
            SpectrumTheme.colors.textDisabled
        } else {
            SpectrumTheme.colors.textTertiary
        },
    )

    // This is read during composition and captured by the keyboard action lambdas below.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier,
    ) {
        // When label is null, both the text and its spacer are skipped, so no gap is left above
        // the field.
        label?.let {
            Text(
                text = it,
                style = SpectrumTheme.textStyles.subhead(textColor),
            )
            Spacer(
                modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm),
            )
        }

        // The onDone and onNext handlers only run when the IME reports that action, which depends
        // on the imeAction set in the caller's keyboardOptions. With the default options, neither
        // handler is likely to fire.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = inputModifier
                .fillMaxWidth(),
            enabled = enabled,
            readOnly = false,
            textStyle = SpectrumTheme.textStyles.callout(textColor),
            keyboardOptions = keyboardOptions,
            keyboardActions =
                KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    },
                    onNext = {
                        //move focus to the text field below
                        focusManager.moveFocus(FocusDirection.Down)
                    },
                ),
            singleLine = singleLine,
            visualTransformation = visualTransformation,
            cursorBrush =
                SolidColor(textColor),
            decorationBox = { innerTextField ->
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .defaultMinSize(
                                minHeight = SpectrumTextInputDefaults.MinHeight,
                            )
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
                    // The placeholder shows only when the value is empty and the placeholder is
                    // non-null and non-empty. For example, value "" with placeholder "x" shows it,
                    // value "a" hides it, and placeholder "" never shows. It is placed before
                    // innerTextField, so the cursor is drawn over it.
                    if (value.isEmpty() && placeholder?.isNotEmpty() == true) {
                        Text(
                            text = placeholder,
                            style = SpectrumTheme.textStyles.callout(placeholderColor),
                        )
                    }
                    // BasicTextField requires innerTextField to be called exactly once inside
                    // decorationBox, or the editable text will not appear.
                    innerTextField()
                }
            },
        )

        // This spacer is always laid out, even when there is no error, so the field keeps the same
        // gap below it in every state.
        Spacer(
            modifier = Modifier.height(SpectrumTheme.dimensions.spaceSm),
        )

        // The lambda parameter shadows the outer error. During a transition, the outgoing state
        // keeps rendering its own message while it fades. For example, going from Required to None
        // fades the required message out instead of removing it at once.
        Crossfade(
            targetState = error,
        ) { error ->
            when (error) {
                // These fixed error cases each look up a localised message from the design
                // system's string resources.
                InputErrorState.Required ->
                    SpectrumInputError(
                        error = stringResource(id = com.dorrevex.photo.designsystem.R.string.core_ui_required_error),
                    )

                InputErrorState.EmailNotValid ->
                    SpectrumInputError(
                        error = stringResource(id = com.dorrevex.photo.designsystem.R.string.core_ui_email_not_valid_error),
                    )

                InputErrorState.ConfirmPasswordNotValid ->
                    SpectrumInputError(
                        error = stringResource(id = com.dorrevex.photo.designsystem.R.string.core_ui_confirm_password_not_valid_error),
                    )
                InputErrorState.PasswordNotValid ->
                    SpectrumInputError(
                        error = stringResource(id = com.dorrevex.photo.designsystem.R.string.core_ui_password_not_valid_error),
                    )
                InputErrorState.CreditCardNumberNotValid ->
                    SpectrumInputError(
                        error = stringResource(id = com.dorrevex.photo.designsystem.R.string.core_ui_credit_card_number_not_valid_error),
                    )

                is InputErrorState.Error -> SpectrumInputError(error = error.supportingText)

                // None renders nothing, so the crossfade goes to or from an empty slot.
                InputErrorState.None -> {}
            }
        }
    }
}

@DefaultPreview
@Composable
private fun SpectrumTextInputErrorAnimationPreview() {
    SpectrumTheme {
    }
}

/**
 * The preview parameter provider supplies the error states, giving one rendering per state. The
 * empty value makes the placeholder visible in each one.
 */
@DefaultPreview
@Composable
private fun SpectrumTextInputPreview(
    @PreviewParameter(SpectrumTextInputPreviewParameterProvider::class) state: InputErrorState,
) {
    SpectrumTheme {
        SpectrumTextInputContent(
            value = "",
            onValueChange = { /* Nothing */ },
            label = "Email address",
            placeholder = "alex@mail.example",
            error = state,
        )
    }
}
