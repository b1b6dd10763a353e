/*
 * Turns a stream of login statuses into the account screen's state and handles the screen's user
 * actions. A collector started at construction maps each LoginStatus onto one of four AccountState
 * variants in a private MutableStateFlow. That flow is exposed through stateIn, so sharing stops 5
 * seconds after the last subscriber leaves. The logout-dialog flag is carried over on every status
 * change, while the points bottom-sheet flag exists only in Success. Actions either update the
 * flow directly or launch repository and use-case calls in viewModelScope.
 */
package com.dorrevex.platform.auth.presentation.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrevex.platform.auth.domain.LoginStatus
import com.dorrevex.platform.auth.domain.LogoutUseCase
import com.dorrevex.platform.auth.domain.ObserveLoginStatusUseCase
import com.dorrevex.platform.auth.domain.User
import com.dorrevex.platform.auth.domain.UserProfileFetchState
import com.dorrevex.platform.auth.domain.UserRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountViewModel(
    private val observeLoginStatusUseCase: ObserveLoginStatusUseCase,
    private val logoutUseCase: LogoutUseCase,
    private val userRepository: UserRepository
) : ViewModel() {
    /**
     * Every write goes here, and the view reads it only through state.
     */
    private val _state = MutableStateFlow<AccountState>(AccountState.Loading())
    /**
     * Until the upstream emits, readers see Loading with the dialog hidden.
     */
    val state: StateFlow<AccountState> = _state.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = AccountState.Loading()
    )

    sealed interface AccountState {
        // Declared on every variant so both status changes and onShowLogoutDialog can keep it,
        // whatever the current state.
        val showLogoutDialog: Boolean
        data class Loading(override val showLogoutDialog: Boolean = false) : AccountState
        data class NavigateBack(override val showLogoutDialog: Boolean) : AccountState
        data class Success(
            val user: User,
            override val showLogoutDialog: Boolean,
            val showHowPointsWorkBottomSheet: Boolean
        ) : AccountState

        data class Error(override val showLogoutDialog: Boolean) : AccountState
    }

    init {
        // The collection runs for the ViewModel's lifetime, and each emitted status replaces the
        // state through updateStateByLoginStatus.
        viewModelScope.launch { observeLoginStatusUseCase.loginStatus.collect(::updateStateByLoginStatus) }
    }

    private fun updateStateByLoginStatus(loginStatus: LoginStatus) {
        _state.update {
            when (loginStatus) {
                is LoginStatus.LoggedIn ->
                    when (loginStatus.userProfileFetchState) {
                        // If the profile is already shown, a refetch keeps the current user and
                        // flags instead of falling back to Loading.
                        UserProfileFetchState.LOADING -> if (it is AccountState.Success) {
                            AccountState.Success(
                                user = it.user,
                                showLogoutDialog = it.showLogoutDialog,
                                showHowPointsWorkBottomSheet = it.showHowPointsWorkBottomSheet
                            )
                        } else {
                            AccountState.Loading(showLogoutDialog = it.showLogoutDialog)
                        }

                        // The sheet flag carries over only from a previous Success. Coming from
                        // Loading or Error, it starts as false.
                        UserProfileFetchState.SUCCESS -> AccountState.Success(
                            user = loginStatus.user,
                            showLogoutDialog = it.showLogoutDialog,
                            showHowPointsWorkBottomSheet = (it as? AccountState.Success)?.showHowPointsWorkBottomSheet
                                ?: false
                        )

                        // Error holds no user, so a profile shown before is dropped.
                        UserProfileFetchState.ERROR -> AccountState.Error(showLogoutDialog = it.showLogoutDialog)
                    }

                // Both statuses map to the same state. Only the dialog flag is kept.
                LoginStatus.Unavailable, LoginStatus.LoggedOut -> AccountState.NavigateBack(
                    it.showLogoutDialog
                )
            }
        }
    }

    fun onFetchUserProfile() {
        viewModelScope.launch { userRepository.fetchUserProfile() }
    }

    fun onShowLogoutDialog(show: Boolean) {
        _state.update {
            // This when covers every variant of the sealed interface, so a new variant must get
            // its own branch here.
            when (it) {
                is AccountState.Loading -> it.copy(showLogoutDialog = show)
                is AccountState.Success -> it.copy(showLogoutDialog = show)
                is AccountState.Error -> it.copy(showLogoutDialog = show)
                is AccountState.NavigateBack -> it.copy(showLogoutDialog = show)
            }
        }
    }

    /**
     * Returns the launched Job so a caller can wait for the logout to finish or cancel it.
     */
    fun onLogout(): Job = viewModelScope.launch {
        // The dialog is closed before the logout call starts.
        onShowLogoutDialog(false)
        logoutUseCase()
    }

    fun onShowHowPointsWorkBottomSheet(show: Boolean) {
        // Only a Success state carries the bottom sheet flag
        val success = _state.value as? AccountState.Success ?: return
        _state.update {
            success.copy(
                showHowPointsWorkBottomSheet = show
            )
        }
    }
}
