package com.dorrevex.platform.auth.presentation.loginsignup

/**
 * Tags are matched as exact strings, so renaming one changes what lookups must use.
 */
object LoginSignUpScreenDefaults {
    val ContinueButtonTestTag = "ContinueButtonTestTag"
    val SkipLoginButtonTestTag = "SkipLoginButtonTestTag"
    val EmailTextFieldTestTag = "EmailTextFieldTestTag"
    val EmailPlaceholder = "email@example.com"
}
