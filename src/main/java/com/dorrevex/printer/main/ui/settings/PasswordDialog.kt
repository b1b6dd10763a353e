/*
 * Shows a password prompt as a stateless Compose dialog: the caller owns the typed text and the
 * error flag and gets edits, submit and dismiss back through callbacks. The field's supporting
 * text shows the invalid-password message only while isError is true. Tapping outside does not
 * close the dialog, so it closes only through the cancel button or a dismiss request such as back.
 */
package com.dorrevex.printer.main.ui.settings

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.DialogProperties
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle
import com.dorrevex.printer.designsystem.PolaroidTextField

/**
 * Nothing here checks the password. Submit only calls onSubmit, and the caller decides whether to
 * set isError or hide the dialog.
 */
@Composable
fun PasswordDialog(
    password: String,
    isError: Boolean,
    onPasswordChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The cancel button and onDismissRequest both call onDismiss, so the caller handles every way
    // the user leaves the dialog in one place.
    AlertDialog(
        shape = RectangleShape,
        onDismissRequest = onDismiss,
        containerColor = SpectrumTheme.colors.backgroundBgSecondary,
        confirmButton = {
            PolaroidButton(
                type = ButtonType.Default(R.string.submit),
                style = PolaroidButtonStyle(
                    variant = PolaroidButtonStyle.Variant.Primary,
                ),
                onClick = onSubmit,
            )
        },
        dismissButton = {
            PolaroidButton(
                type = ButtonType.Default(R.string.cancel),
                style = PolaroidButtonStyle(
                    variant = PolaroidButtonStyle.Variant.Secondary,
                ),
                onClick = onDismiss,
            )
        },
        title = {
            Text(
                text = stringResource(id = R.string.enter_password),
                style = SpectrumTheme.textStyles.title1(),
                color = SpectrumTheme.colors.textDefault,
            )
        },
        text = {
            val hintText = stringResource(R.string.password_hint)
            val errorText = if (isError) stringResource(R.string.invalid_password) else ""
            PolaroidTextField(
                value = password,
                onValueChange = onPasswordChange,
                placeholder = hintText,
                supportingText = errorText,
                isError = isError,
            )
        },
        properties = DialogProperties(
            dismissOnClickOutside = false,
        )
    )
}

/**
 * Renders the empty, error-free state, so the preview shows the hint and no error text.
 */
@Composable
@Preview
private fun Preview() {
    SpectrumTheme {
        // The trailing empty lambda is onDismiss.
        PasswordDialog(password = "", isError = false, onPasswordChange = {}, onSubmit = {}) {
        }
    }
}
