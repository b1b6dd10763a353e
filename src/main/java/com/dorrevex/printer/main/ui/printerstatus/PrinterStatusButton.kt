/*
 * Draws one full-width, square-cornered outlined action button whose label is a string resource
 * shown in upper case, styled with the Spectrum theme's footnote text style and default colors.
 */
package com.dorrevex.printer.main.ui.printerstatus

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.designsystem.footnoteCommitMono

@Composable
fun PrinterStatusButton(
    onClick: () -> Unit,
    @StringRes stringRes: Int,
) {
    val textStyles = SpectrumTheme.textStyles
    val colors = SpectrumTheme.colors

    // The button's own padding is zeroed, so the Text's 18dp padding alone sets the button's
    // height and inset, and the Text's full width lets TextAlign.Center center the label.
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RectangleShape,
        border = BorderStroke(1.dp, colors.borderDefault),
        contentPadding = PaddingValues(0.dp),
    ) {
        // Kotlin's uppercase() converts with the invariant locale, so the label's casing does not
        // depend on the device locale.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(18.dp),
            text = stringResource(stringRes).uppercase(),
            style = textStyles.footnoteCommitMono(colors.textDefault).copy(textAlign = TextAlign.Center),
        )
    }
}
