/*
 * Keeps two composable lambdas as fixed values. One draws an InputErrorState's supportingText as a
 * full-width caption in the danger text color. The other is a self-contained email field that
 * holds its own text and error state.
 */
package com.dorrevex.photo.designsystem.components.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * Composable lambdas used by the text input previews.
 */
internal object ComposableSingletons {
    val errorSupportingText: @Composable (InputErrorState) -> Unit =
        { errorState: InputErrorState ->
            Text(
                text = errorState.supportingText,
                style = SpectrumTheme.textStyles.caption1(
                    SpectrumTheme.colors.textDanger
                ),
                modifier = Modifier.fillMaxWidth(),
            )
        }

    /**
     * Both states are remembered so the typed text and the error survive recomposition. Each
     * change stores the new text first, then recomputes the error from it.
     */
    val emailInputPreview: @Composable () -> Unit =
        {
            val errorState = remember { mutableStateOf<InputErrorState>(InputErrorState.None) }
            val emailState = remember { mutableStateOf("") }
            SpectrumTextInputContent(
                label = "Email address",
                placeholder = "user@mail.example",
                value = emailState.value,
                onValueChange = { email ->
                    emailState.value = email
                    errorState.value = if (email.isEmpty()) {
                        // Only an empty value counts as an error here. For example, "a" clears the
                        // error back to None, with no format check.
                        InputErrorState.Error("Enter a valid email address")
                    } else {
                        InputErrorState.None
                    }
                },
                error = errorState.value,
            )
        }
}
