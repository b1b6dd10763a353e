/*
 * AuthContainer passes this value as the start destination's argument.
 */
package com.dorrevex.platform.auth.presentation

enum class LoginSignUpType { DEFAULT, SKIPPABLE }
