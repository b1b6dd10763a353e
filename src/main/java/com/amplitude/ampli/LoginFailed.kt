/*
 * Defines a login-failure analytics event whose only property holds the failure reason as a string
 * code.
 */
package com.amplitude.ampli

import com.amplitude.android.events.BaseEvent

class LoginFailed(loginError: LoginError) : BaseEvent() {
    init {
        eventType = "LoginFailed"
        // The enum's string code is stored, not its name, so EMAIL_EMPTY is sent as emailEmpty.
        this.eventProperties = mutableMapOf<String, Any?>().apply {
            put("login_error", loginError.value)
        }
    }
    enum class LoginError(val value: String) {
        EMAIL_INVALID("emailInvalid"),
        EMAIL_EMPTY("emailEmpty"),
        SIGN_IN_EMAIL_NETWORK_FAILED("signInEmailNetworkFailed"),
        SIGN_IN_EMAIL_FAILED("signInEmailFailed"),
        HANDLE_EMAIL_LINK_FAILED("handleEmailLinkFailed"),
    }
}
