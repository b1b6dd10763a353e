/*
 * Holds test tags for finding the continue, skip-login and email field nodes, plus the email
 * placeholder text.
 */
package com.dorrevex.platform.auth.presentation.loginsignup

object LoginSignUpScreenDefaults {
    val continueButtonTestTag = "ContinueButtonTestTag"
    val skipLoginButtonTestTag = "SkipLoginButtonTestTag"
    val emailTextFieldTestTag = "EmailTextFieldTestTag"
    val emailPlaceholder = "email@example.com"
}
