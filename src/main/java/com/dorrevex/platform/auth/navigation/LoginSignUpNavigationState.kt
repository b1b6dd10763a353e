/*
 * Outcomes of the login and sign-up flow, reported to the host.
 */
package com.dorrevex.platform.auth.navigation

enum class LoginSignUpNavigationState {
    CANCELLED,
    SKIPPED,
    MEMBERSHIP_TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    SUCCESS
}
