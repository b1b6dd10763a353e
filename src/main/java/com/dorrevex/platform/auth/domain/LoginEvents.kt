package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpViewModel

/**
 * Callbacks for each outcome of the login and sign-up flow.
 */
interface LoginEvents {
    fun onSendEmailLinkError(error: SendEmailLinkError)

    fun onEmailLinkFailed()

    fun onUserLoggedIn()

    fun onLoginSkipped()

    fun onNewLoginSignUpState(state: LoginSignUpViewModel.LoginSignUpState)
}
