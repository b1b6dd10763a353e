/*
 * States of handling an email link; only Failed carries data, a HandleEmailLinkError of GENERIC or
 * NETWORK.
 */
package com.dorrevex.platform.auth.domain

sealed interface HandleEmailLinkResult {
    data object Loading : HandleEmailLinkResult
    data object Success : HandleEmailLinkResult
    data class Failed(val handleEmailLinkError: HandleEmailLinkError) : HandleEmailLinkResult
    data object Unavailable : HandleEmailLinkResult
}
