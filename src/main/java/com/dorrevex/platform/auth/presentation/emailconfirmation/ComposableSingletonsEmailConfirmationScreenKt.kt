/*
 * Holds one composable lambda that shows the localized sign-in-with-another-email label in the
 * tertiary subhead style.
 */
package com.dorrevex.platform.auth.presentation.emailconfirmation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.dorrevex.photo.designsystem.SpectrumTheme
import com.dorrevex.platform.auth.R

internal object ComposableSingletonsEmailConfirmationScreenKt {
    /**
     * Typed as a RowScope extension so it fits a row-shaped content slot; it draws only the text.
     */
    internal val signInAnotherEmailText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.LoginEmailLinkConfirmationScreen_SignInAnotherEmail_button),
            style = SpectrumTheme.textStyles.subhead(SpectrumTheme.colors.textTertiary),
        )
    }
}
