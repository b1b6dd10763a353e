/*
 * Callbacks for the login flow: email-link send errors, failed links, successful or skipped login,
 * and new screen states.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpViewModel

interface LoginEvents {
    fun onSendEmailLinkError(sendEmailLinkError: SendEmailLinkError)

    fun onEmailLinkFailed()

    fun onUserLoggedIn()

    fun onLoginSkipped()

    fun onNewLoginSignUpState(loginSignUpState: LoginSignUpViewModel.LoginSignUpState)
}
