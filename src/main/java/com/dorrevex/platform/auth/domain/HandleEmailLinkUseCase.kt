/*
 * Contract to handle an email link for an email and observe its state.
 */
package com.dorrevex.platform.auth.domain

import kotlinx.coroutines.flow.StateFlow

interface HandleEmailLinkUseCase {
    suspend fun handleEmailLink(email: String, emailLink: String)

    val handleEmailLinkResult: StateFlow<HandleEmailLinkResult>
}
