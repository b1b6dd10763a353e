/*
 * Renders a centered error block: a title, a description and a retry button stacked vertically
 * inside the theme's horizontal padding. Title and description default to localized strings looked
 * up during composition, so a caller can pass only onRetry, which runs when the button is clicked.
 * The root column carries the tag from ErrorStateDefaults so UI tests can find the block.
 */
package com.dorrevex.photo.designsystem.components.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.photo.designsystem.components.DefaultPreview
import com.dorrevex.photo.designsystem.components.button.ButtonState
import com.dorrevex.photo.designsystem.components.button.SpectrumButton
import com.dorrevex.platform.ui.designsystem.components.R

@Composable
fun ErrorState(
    modifier: Modifier = Modifier,
    title: String = stringResource(R.string.Common_error_request_card_title),
    description: String = stringResource(R.string.Common_error_card_description),
    onRetry: () -> Unit,
) {
    // The caller's modifier comes first in the chain, so whatever it adds wraps around the tag,
    // the full width and the inner padding rather than being placed inside them.
    Column(
        modifier = modifier
            .testTag(ErrorStateDefaults.TestTag)
            .fillMaxWidth()
            .padding(horizontal = SpectrumTheme.dimensions.spaceLg),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The title and the description both fill the width with centered text, so long strings
        // wrap and stay centered instead of shrinking to their content.
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = title,
            style = SpectrumTheme.textStyles.title3(
                SpectrumTheme.colors.textDefault,
            ),
            textAlign = TextAlign.Center,
        )

        // A small gap keeps the title and the description together as one unit.
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space2xs))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = description,
            style = SpectrumTheme.textStyles.subhead(
                SpectrumTheme.colors.textTertiary,
            ),
            textAlign = TextAlign.Center,
        )

        // A larger gap sets the retry button apart from the text above it.
        Spacer(modifier = Modifier.height(SpectrumTheme.dimensions.space2xl))

        // The label and the retry icon are fixed here, so callers can change only the click
        // action.
        SpectrumButton(
            state = ButtonState.DefaultWithIcon(
                text = stringResource(R.string.Common_error_card_retry_button_label),
                iconRes = R.drawable.spectrum_ic_retry,
            ),
            onClick = onRetry,
        )
    }
}

@DefaultPreview
@Composable
private fun ErrorStatePreview() {
    SpectrumTheme {
        ErrorState(
            onRetry = {},
        )
    }
}
