/*
 * Sends an email link through the repository and mirrors progress in a StateFlow, which moves from
 * Unavailable to Loading and then to Success or Failed. Exceptions are logged and mapped to an
 * error kind rather than rethrown.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.logger.Logger
import java.net.UnknownHostException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SendEmailLinkUseCaseImpl(
    private val emailLinkRepository: EmailLinkRepository,
    private val logger: Logger,
) : SendEmailLinkUseCase {
    /**
     * Starts at Unavailable until the first send; only this class writes it, and callers see the
     * read-only view.
     */
    private val _sendEmailLinkResult =
        MutableStateFlow<SendEmailLinkResult>(SendEmailLinkResult.Unavailable)
    override val sendEmailLinkResult: StateFlow<SendEmailLinkResult> =
        _sendEmailLinkResult.asStateFlow()

    override suspend fun sendEmailLink(email: String) {
        try {
            _sendEmailLinkResult.update { SendEmailLinkResult.Loading }
            emailLinkRepository.sendEmailLink(email)
            _sendEmailLinkResult.update { SendEmailLinkResult.Success }
        } catch (exception: Exception) {
            logger.e(exception)
            _sendEmailLinkResult.update { exception.toSendEmailLinkResult() }
        }
    }

    /**
     * An UnknownHostException becomes NETWORK, and any other exception becomes GENERIC.
     */
    private fun Exception.toSendEmailLinkResult(): SendEmailLinkResult {
        val loginError =
            if (this is UnknownHostException) {
                SendEmailLinkError.NETWORK
            } else {
                SendEmailLinkError.GENERIC
            }
        return SendEmailLinkResult.Failed(sendEmailLinkError = loginError)
    }
}
