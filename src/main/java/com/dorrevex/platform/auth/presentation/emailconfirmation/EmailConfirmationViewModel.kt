/*
 * Runs the email-link sign-in confirmation screen as one state flow. The init block collects
 * results from the link-handling use case. When that succeeds, a collector on locale-fetch results
 * starts and a fetch runs. A successful fetch loads the user profile, reports the login and
 * publishes Success. Each state update copies the email forward from the previous state. Retry and
 * error-dialog dismissal read the current state to decide whether to resend the last link, refetch
 * the locale, or log out before navigating back.
 */
package com.dorrevex.platform.auth.presentation.emailconfirmation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrevex.platform.auth.domain.FetchLocaleResult
import com.dorrevex.platform.auth.domain.FetchLocaleUseCase
import com.dorrevex.platform.auth.domain.HandleEmailLinkError
import com.dorrevex.platform.auth.domain.HandleEmailLinkResult
import com.dorrevex.platform.auth.domain.HandleEmailLinkUseCase
import com.dorrevex.platform.auth.domain.LoginEvents
import com.dorrevex.platform.auth.domain.LogoutUseCase
import com.dorrevex.platform.auth.domain.UserRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EmailConfirmationViewModel(
    private val email: String,
    private val handleEmailLinkUseCase: HandleEmailLinkUseCase,
    private val fetchLocaleUseCase: FetchLocaleUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val userRepository: UserRepository,
    private val loginEvents: LoginEvents,
) : ViewModel() {

    /* ──────────────────────────────
        Фасад состояния
    ────────────────────────────── */

    sealed interface EmailConfirmationState {
        /**
         * Every state carries the email, so each update can rebuild the next state from it.email
         * without other bookkeeping.
         */
        val email: String

        data class Idle(override val email: String) : EmailConfirmationState

        data class Loading(override val email: String) : EmailConfirmationState

        data class NavigateBack(override val email: String) : EmailConfirmationState

        data class Success(override val email: String) : EmailConfirmationState

        data class Error(
            val error: EmailConfirmationError,
            override val email: String,
        ) : EmailConfirmationState
    }

    /**
     * FETCH_LOCALE marks a failure that happened after the link was already accepted; onRetry and
     * onDismissErrorDialog branch on it.
     */
    enum class EmailConfirmationError {
        NETWORK, GENERIC, FETCH_LOCALE;
    }

    /* ──────────────────────────────
        Внутреннее состояние
    ────────────────────────────── */

    private val _state = MutableStateFlow<EmailConfirmationState>(EmailConfirmationState.Idle(email))
    /**
     * Shares _state in viewModelScope, keeping the upstream active for 5000 ms after the last
     * subscriber leaves; the initial value is Idle(email), taken at construction.
     */
    val state: StateFlow<EmailConfirmationState> = _state.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        _state.value
    )

    /**
     * Holds the last link given to onHandleEmailLink so a retry after a link failure can resend
     * it; it stays null until the first call.
     */
    private var handledEmailLink: String? = null

    /**
     * Keeps the current locale-result collector so a repeated link success cancels it instead of
     * adding a second collector that would apply each result twice.
     */
    private var fetchLocaleObserverJob: Job? = null

    init {
        viewModelScope.launch {
            handleEmailLinkUseCase.handleEmailLinkResult.collect { result ->
                updateStateByHandleEmailLinkResult(result)
            }
        }
    }

    internal fun updateStateByHandleEmailLinkResult(result: HandleEmailLinkResult) {
        when (result) {
            HandleEmailLinkResult.Loading -> _state.update { EmailConfirmationState.Loading(it.email) }
            HandleEmailLinkResult.Success -> {
                fetchLocaleObserverJob?.cancel()
                // The new collector job is created and stored first, then fetchLocale is launched
                // through also.
                fetchLocaleObserverJob = observeFetchLocaleResult().also { fetchLocale() }
            }
            HandleEmailLinkResult.Unavailable -> _state.update { EmailConfirmationState.Idle(it.email) }
            is HandleEmailLinkResult.Failed -> {
                trackHandleEmailLinkFailed()
                _state.update {
                    // This when is used as an expression, so it must cover every
                    // HandleEmailLinkError value and a new value will not compile until mapped.
                    val error = when (result.handleEmailLinkError) {
                        HandleEmailLinkError.NETWORK -> EmailConfirmationError.NETWORK
                        HandleEmailLinkError.GENERIC -> EmailConfirmationError.GENERIC
                    }
                    EmailConfirmationState.Error(error, it.email)
                }
            }
        }
    }

    private fun trackHandleEmailLinkFailed() {
        loginEvents.onEmailLinkFailed()
    }

    internal suspend fun updateStateByFetchLocaleResult(result: FetchLocaleResult) {
        // Suspends until the profile fetch returns and the login event is sent, and only then
        // publishes Success.
        if (result == FetchLocaleResult.Success) {
            userRepository.fetchUserProfile()
            loginEvents.onUserLoggedIn()
        }
        _state.update {
            when (result) {
                FetchLocaleResult.Loading -> EmailConfirmationState.Loading(it.email)
                FetchLocaleResult.Success -> {
                    EmailConfirmationState.Success(it.email)
                }
                is FetchLocaleResult.Failed -> EmailConfirmationState.Error(
                    EmailConfirmationError.FETCH_LOCALE,
                    it.email
                )
                FetchLocaleResult.Unavailable -> EmailConfirmationState.Idle(it.email)
            }
        }
    }

    /* ──────────────────────────────
        Публичные действия
    ────────────────────────────── */

    fun onHandleEmailLink(emailLink: String) = viewModelScope.launch {
        // The link is stored before the use case runs, so a retry can reuse it even when this
        // attempt fails.
        this@EmailConfirmationViewModel.handledEmailLink = emailLink
        handleEmailLinkUseCase.handleEmailLink(email, emailLink)
    }

    fun onRetry() {
        // Retry only acts from an Error state; calls made in any other state return without
        // effect.
        val currentState = _state.value as? EmailConfirmationState.Error ?: return
        // For example, Error(FETCH_LOCALE) only refetches the locale, while Error(NETWORK) or
        // Error(GENERIC) resends the stored link.
        if (currentState.error == EmailConfirmationError.FETCH_LOCALE) {
            fetchLocale()
        } else {
            onRetryHandleEmailLink()
        }
    }

    private fun onRetryHandleEmailLink() = viewModelScope.launch {
        val link = handledEmailLink
        if (link != null) {
            handleEmailLinkUseCase.handleEmailLink(email, link)
        } else {
            // With no link recorded there is nothing to resend, so the state becomes a GENERIC
            // error.
            _state.update { EmailConfirmationState.Error(EmailConfirmationError.GENERIC, it.email) }
        }
    }

    private fun observeFetchLocaleResult() = viewModelScope.launch {
        fetchLocaleUseCase.fetchLocaleResult.collect { fetchLocaleResult ->
            updateStateByFetchLocaleResult(fetchLocaleResult)
        }
    }

    private fun fetchLocale() = viewModelScope.launch {
        fetchLocaleUseCase.invoke()
    }

    fun onDismissErrorDialog() = viewModelScope.launch {
        val currentState = _state.value
        // Only a locale failure triggers logout, because it follows a successful link sign-in;
        // logout is awaited before NavigateBack is published.
        if (currentState is EmailConfirmationState.Error
            && currentState.error == EmailConfirmationError.FETCH_LOCALE
        ) {
            logoutUseCase.invoke()
        }
        _state.update { EmailConfirmationState.NavigateBack(it.email) }
    }
}
