package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpViewModel

/**
 * A default implementation of the [LoginEvents] interface.
 *
 * This object provides empty implementations of all the methods defined in the [LoginEvents] interface.
 */
object DefaultLoginEvents : LoginEvents {
    /**
     * Every callback does nothing, so callers that ignore login events can pass this object.
     */
    override fun onNewLoginSignUpState(state: LoginSignUpViewModel.LoginSignUpState) {}
    override fun onEmailLinkFailed() {}
    override fun onSendEmailLinkError(error: SendEmailLinkError) {}
    override fun onUserLoggedIn() {}
    override fun onLoginSkipped() {}
}
