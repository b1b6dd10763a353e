/*
 * Holds the typed loginSignUpType argument; it defaults to LoginSignUpType.DEFAULT.
 */
package com.ramcosta.composedestinations.generated.login.destinations

import com.dorrevex.platform.auth.presentation.LoginSignUpType

data class LoginSignUpScreenDestinationNavArgs(
    val loginSignUpType: LoginSignUpType = LoginSignUpType.DEFAULT
)
