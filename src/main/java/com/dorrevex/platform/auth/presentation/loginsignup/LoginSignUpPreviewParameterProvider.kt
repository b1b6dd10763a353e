/*
 * Feeds the login/sign-up previews six states: an empty Form, two FormError cases, Loading and two
 * SendEmailLinkError cases. Each FormError pairs its error with matching input: an empty string
 * for EMAIL_EMPTY and a malformed address for EMAIL_INVALID.
 */
package com.dorrevex.platform.auth.presentation.loginsignup

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.dorrevex.platform.auth.domain.SendEmailLinkError

class LoginSignUpPreviewParameterProvider :
    PreviewParameterProvider<LoginSignUpViewModel.LoginSignUpState> {
    /**
     * Used by Loading and both send errors; the form states carry their own input.
     */
    val email = "test@mail.example"
    override val values =
        sequenceOf(
            LoginSignUpViewModel.LoginSignUpState.Form(),
            LoginSignUpViewModel.LoginSignUpState.FormError(LoginSignUpViewModel.LoginFormErrorType.EMAIL_EMPTY, ""),
            LoginSignUpViewModel.LoginSignUpState.FormError(LoginSignUpViewModel.LoginFormErrorType.EMAIL_INVALID, "invalid_email"),
            LoginSignUpViewModel.LoginSignUpState.Loading(email),
            LoginSignUpViewModel.LoginSignUpState.SendEmailLinkError(
                sendEmailLinkError = SendEmailLinkError.GENERIC,
                email = email
            ),
            LoginSignUpViewModel.LoginSignUpState.SendEmailLinkError(
                sendEmailLinkError = SendEmailLinkError.NETWORK,
                email = email
            ),
        )
}
