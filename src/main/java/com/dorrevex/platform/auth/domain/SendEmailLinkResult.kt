package com.dorrevex.platform.auth.domain

sealed interface SendEmailLinkResult {
    // No email request has been made yet
    data object Unavailable : SendEmailLinkResult
    data object Loading : SendEmailLinkResult
    data object Success : SendEmailLinkResult
    /**
     * Set when the request throws; the error tells network failures apart.
     */
    data class Failed(val sendEmailLinkError: SendEmailLinkError) : SendEmailLinkResult
}
