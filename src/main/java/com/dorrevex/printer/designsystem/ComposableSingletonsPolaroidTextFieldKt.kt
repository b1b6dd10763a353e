/*
 * Holds one composable lambda in a singleton object, so the lambda is built once when the object
 * initializes.
 */
package com.dorrevex.printer.designsystem

import androidx.compose.runtime.Composable

/**
 * Sample content showing an empty email PolaroidTextField.
 */
internal object ComposableSingletonsPolaroidTextFieldKt {
    /**
     * value stays empty and onValueChange discards input, so typing never changes the field.
     */
    internal val emptyEmailTextFieldSample: @Composable () -> Unit = {
        PolaroidTextField(
            value = "",
            onValueChange = { },
            label = "Email address",
            placeholder = "jane.doe@mail.example",
            supportingText = "Enter a valid email address",
            isError = false,
        )
    }
}
