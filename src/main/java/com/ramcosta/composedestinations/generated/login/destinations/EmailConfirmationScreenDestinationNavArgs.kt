package com.ramcosta.composedestinations.generated.login.destinations

/**
 * The email the sign-in link was sent to; mandatory in EmailConfirmationScreenDestination.
 */
data class EmailConfirmationScreenDestinationNavArgs(
    val email: String
)
