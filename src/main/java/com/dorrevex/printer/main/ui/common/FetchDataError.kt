/*
 * Shows a full-screen error state with a centered title, a connectivity hint and a retry button.
 * Taps on the button are passed to the caller's onRetryClick. The composable holds no state of its
 * own.
 */
package com.dorrevex.printer.main.ui.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.printer.R
import com.dorrevex.printer.designsystem.ButtonType
import com.dorrevex.printer.designsystem.PolaroidButton
import com.dorrevex.printer.designsystem.PolaroidButtonStyle

/**
 * The caller decides what a retry does and how the screen changes afterwards, because this
 * function only forwards the click.
 */
@Composable
fun FetchDataError(
    onRetryClick: () -> Unit,
) {
    // fillMaxSize with Center alignment puts the column in the middle of whatever space the parent
    // gives, both vertically and horizontally.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // The horizontal padding keeps wrapped, centered lines away from the screen edges.
        Column(
            modifier = Modifier.padding(horizontal = SpectrumTheme.dimensions.spaceLg),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.something_went_wrong),
                style = SpectrumTheme.textStyles.title3(color = SpectrumTheme.colors.textDefault),
                textAlign = TextAlign.Center
            )

            // A small gap keeps the hint visually tied to the title.
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space2xs))

            Text(
                text = stringResource(R.string.check_internet_connection),
                style = SpectrumTheme.textStyles.subhead(color = SpectrumTheme.colors.textTertiary),
                textAlign = TextAlign.Center
            )

            // A larger gap sets the action apart from the explanatory text.
            Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space2xl))

            // The button uses a PolaroidButtonStyle built with no arguments, plus the retry label
            // and icon resources.
            PolaroidButton(
                type = ButtonType.DefaultWithIcon(
                    R.string.printer_status_action_button_retry,
                    R.drawable.ic_retry
                ),
                style = PolaroidButtonStyle(),
                onClick = onRetryClick
            )
        }
    }
}
