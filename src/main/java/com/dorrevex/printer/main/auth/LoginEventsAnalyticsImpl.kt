/*
 * Forwards login flow callbacks to Amplitude tracking, turning each callback into one event type.
 * Of the state updates, only form errors are tracked, and a skipped login sends nothing.
 */
package com.dorrevex.printer.main.auth

import com.dorrevex.platform.auth.domain.LoginEvents
import com.dorrevex.platform.auth.domain.SendEmailLinkError
import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpViewModel
import com.dorrevex.printer.logic.main.analytics.AmplitudeEventType
import com.dorrevex.printer.logic.main.analytics.amplitudeTrack

internal class LoginEventsAnalyticsImpl : LoginEvents {

    override fun onNewLoginSignUpState(state: LoginSignUpViewModel.LoginSignUpState) {
        // Every other state is ignored; a form error that arrives again is tracked again.
        if (state is LoginSignUpViewModel.LoginSignUpState.FormError) {
            amplitudeTrack(AmplitudeEventType.LoginFormError(state.loginFormErrorType))
        }
    }

    override fun onSendEmailLinkError(error: SendEmailLinkError) {
        amplitudeTrack(AmplitudeEventType.LoginSendEmailLinkError(error))
    }

    override fun onEmailLinkFailed() {
        amplitudeTrack(AmplitudeEventType.LoginHandleEmailLinkError)
    }

    override fun onUserLoggedIn() {
        amplitudeTrack(AmplitudeEventType.LoggedIn)
    }

    override fun onLoginSkipped() {}
}
