/*
 * Runs the login/sign-up screen's state for sending an email sign-in link. One MutableStateFlow
 * holds the screen state, and every state keeps the email. User actions (edits, submit, reset,
 * incoming links) replace the state directly. Results of the send-email-link use case arrive
 * through a flow collected from init and are mapped onto matching states. Submit checks the email
 * locally and calls the use case only when it is non-empty and passes the validator; validation
 * errors and send failures are also reported to the events tracker.
 */
package com.dorrevex.platform.auth.presentation.loginsignup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevex.platform.auth.data.EmailLinkEnvironment
import com.dorrevex.platform.auth.domain.LoginEvents
import com.dorrevex.platform.auth.domain.SendEmailLinkError
import com.dorrevex.platform.auth.domain.SendEmailLinkResult
import com.dorrevex.platform.auth.domain.SendEmailLinkUseCase
import com.dorrevex.platform.persistence.datastore.BooleanPreference
import com.dorrevex.platform.persistence.datastore.PreferencesDataStore
import com.dorrevex.platform.utils.validation.EmailValidator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * View model responsible for triggering the
 * email link process and keeping state of the login/sign-up screen.
 */
class LoginSignUpViewModel(
    private val sendEmailLinkUseCase: SendEmailLinkUseCase,
    private val preferencesDataStore: PreferencesDataStore,
    private val emailValidator: EmailValidator,
    private val loginSignUpEvents: LoginEvents,
    private val emailLinkEnvironment: EmailLinkEnvironment,
) : ViewModel() {
    private val _state =
        MutableStateFlow<LoginSignUpState>(value = LoginSignUpState.Form())
    /**
     * stateIn keeps the upstream shared for 5 seconds after the last collector leaves, and the
     * initial value matches the default Form so the screen starts in an empty form.
     */
    val state: StateFlow<LoginSignUpState> =
        _state.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = LoginSignUpState.Form(),
        )

    /**
     * Collection starts at construction and runs in viewModelScope, so results update _state even
     * while no UI collects state; it stops when the view model is cleared.
     */
    init {
        sendEmailLinkUseCase.sendEmailLinkResult
            .onEach { sendEmailLinkResult ->
                updateStateBySendEmailLinkResult(sendEmailLinkResult)
            }.launchIn(viewModelScope)
    }

    private fun updateStateBySendEmailLinkResult(sendEmailLinkResult: SendEmailLinkResult) {
        _state.update { currentState ->
            when (sendEmailLinkResult) {
                // Unavailable goes back to a plain form, dropping any error or success state but
                // keeping the typed email.
                SendEmailLinkResult.Unavailable ->
                    LoginSignUpState.Form(
                        email = currentState.email,
                    )
                SendEmailLinkResult.Loading ->
                    LoginSignUpState.Loading(
                        email = currentState.email,
                    )
                is SendEmailLinkResult.Failed -> {
                    // The failure is reported to the events tracker before the error state is
                    // built from the same error value.
                    trackSendEmailLinkError(sendEmailLinkError = sendEmailLinkResult.sendEmailLinkError)
                    LoginSignUpState.SendEmailLinkError(
                        sendEmailLinkError = sendEmailLinkResult.sendEmailLinkError,
                        email = currentState.email,
                    )
                }
                SendEmailLinkResult.Success ->
                    LoginSignUpState.Success(
                        email = currentState.email,
                    )
            }
        }
    }

    private fun trackSendEmailLinkError(sendEmailLinkError: SendEmailLinkError) {
        loginSignUpEvents.onSendEmailLinkError(sendEmailLinkError = sendEmailLinkError)
    }

    /**
     * Any edit replaces whatever state is current with a fresh Form, which clears earlier errors,
     * success or loading.
     */
    fun onEmailChange(email: String) {
        _state.update {
            LoginSignUpState.Form(email = email)
        }
    }

    /**
     * A null link, or one the environment rejects, leaves the state unchanged.
     */
    fun onHandleEmailLink(link: String?) {
        if (link != null &&
            emailLinkEnvironment.isValidLink(link)
        ) {
            _state.update {
                LoginSignUpState.OpenBrowser(link = link, email = it.email)
            }
        }
    }

    fun onSubmit() {
        // The email is read from this snapshot, so the address sent is the one present at the
        // moment of submitting.
        val currentState = _state.value
        val error =
            with(currentState) {
                // Emptiness is checked before the validator, so "" gives EMAIL_EMPTY without
                // calling the validator, while a non-empty address the validator rejects gives
                // EMAIL_INVALID.
                when {
                    email.isEmpty() ->
                        LoginSignUpState.FormError(
                            loginFormErrorType = LoginFormErrorType.EMAIL_EMPTY,
                            email = email,
                        )
                    !emailValidator.isValid(email = email) ->
                        LoginSignUpState.FormError(
                            loginFormErrorType = LoginFormErrorType.EMAIL_INVALID,
                            email = email,
                        )
                    else -> null
                }
            }

        if (error != null) {
            trackLoginSignUpState(error)
            _state.update { error }
        } else {
            // No state is set here on success of validation; Loading, Success or an error state
            // arrives later through the result flow collected in init.
            viewModelScope.launch {
                sendEmailLinkUseCase.sendEmailLink(
                    email = currentState.email,
                )
            }
        }
    }

    private fun trackLoginSignUpState(error: LoginSignUpState) {
        loginSignUpEvents.onNewLoginSignUpState(loginSignUpState = error)
    }

    fun onSkipLogin() {
        loginSignUpEvents.onLoginSkipped()
    }

    /**
     * Writes false to the dialog preference in the background and returns the launched Job.
     */
    fun updateShowSubmissionDialog() =
        viewModelScope.launch {
            preferencesDataStore.edit(ShowLoginSubmissionDialogPreferenceKey, value = false)
        }

    /**
     * Returns to the form while keeping the current email, for example after an error or success
     * has been shown.
     */
    fun resetState() {
        _state.update {
            LoginSignUpState.Form(
                email = it.email,
            )
        }
    }

    enum class LoginFormErrorType {
        EMAIL_EMPTY,
        EMAIL_INVALID,
    }

    /**
     * Every state carries email so each transition can pass the typed address on.
     */
    sealed interface LoginSignUpState {
        val email: String

        data class Form(override val email: String = "") : LoginSignUpState

        data class FormError(
            val loginFormErrorType: LoginFormErrorType,
            override val email: String,
        ) : LoginSignUpState

        data class SendEmailLinkError(
            val sendEmailLinkError: com.dorrevex.platform.auth.domain.SendEmailLinkError,
            override val email: String,
        ) : LoginSignUpState

        data class OpenBrowser(
            val link: String,
            override val email: String,
        ) : LoginSignUpState

        data class Success(override val email: String) : LoginSignUpState

        data class Loading(override val email: String) : LoginSignUpState
    }

    /**
     * Boolean preference key stored in the preferences data store under keyName;
     * updateShowSubmissionDialog sets it to false.
     */
    data object ShowLoginSubmissionDialogPreferenceKey : BooleanPreference {
        override val keyName: String = "show_login-submission-dialog"
    }
}
