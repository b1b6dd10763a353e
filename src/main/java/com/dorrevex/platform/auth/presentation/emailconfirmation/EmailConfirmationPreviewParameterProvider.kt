/*
 * Feeds Compose previews one email confirmation state per case: Idle, Loading, Success, and an
 * Error for each of GENERIC, NETWORK and FETCH_LOCALE. The preview tooling renders the screen once
 * per element, giving six previews.
 */
package com.dorrevex.platform.auth.presentation.emailconfirmation

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class EmailConfirmationPreviewParameterProvider :
    PreviewParameterProvider<EmailConfirmationViewModel.EmailConfirmationState> {
    /**
     * Shared by every state, so the previews differ only in state type and error.
     */
    val email = "test@mail.example"
    override val values =
        sequenceOf(
            EmailConfirmationViewModel.EmailConfirmationState.Idle(email),
            EmailConfirmationViewModel.EmailConfirmationState.Loading(email),
            EmailConfirmationViewModel.EmailConfirmationState.Success(email),
            EmailConfirmationViewModel.EmailConfirmationState.Error(
                error = EmailConfirmationViewModel.EmailConfirmationError.GENERIC,
                email = email
            ),
            EmailConfirmationViewModel.EmailConfirmationState.Error(
                error = EmailConfirmationViewModel.EmailConfirmationError.NETWORK,
                email = email
            ),
            EmailConfirmationViewModel.EmailConfirmationState.Error(
                error = EmailConfirmationViewModel.EmailConfirmationError.FETCH_LOCALE,
                email = email
            ),
        )
}
