/*
 * Sending an email link publishes its outcome through a StateFlow.
 */
package com.dorrevex.platform.auth.domain

import kotlinx.coroutines.flow.StateFlow

interface SendEmailLinkUseCase {
    val sendEmailLinkResult: StateFlow<SendEmailLinkResult>

    suspend fun sendEmailLink(email: String)
}
