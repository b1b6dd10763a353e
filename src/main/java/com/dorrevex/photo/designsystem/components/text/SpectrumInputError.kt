package com.dorrevex.photo.designsystem.components.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrevex.photo.designsystem.SpectrumTheme

/**
 * The error message below a text input: a full-width caption in the danger colour.
 */
@Composable
fun SpectrumInputError(
    error: String,
) {
    Text(
        text = error,
        style = SpectrumTheme.textStyles.caption1(
            SpectrumTheme.colors.textDanger
        ),
        modifier = Modifier.fillMaxWidth(),
    )
}
