/*
 * Derives the login status from three inputs: whether login is enabled, the auth state and the
 * user profile fetch status. The enabled flag comes from a flow that emits once per collection.
 * New auth or profile values re-run mapLoginStatus with the latest value from each source.
 * Disabled login yields Unavailable, and a signed-in user yields LoggedIn. Every other case is
 * LoggedOut.
 */
package com.dorrevex.platform.auth.domain

import android.content.Context

import com.dorrevex.platform.auth.config.LoginConfigResolver
import com.dorrevex.platform.auth.data.AuthState
import com.dorrevex.platform.auth.data.AuthUser
import com.dorrevex.platform.auth.data.UserProfileStatus
import com.dorrevex.platform.threading.CoroutineContextProvider

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

class ObserveLoginStatusUseCaseImpl(
    private val loginConfig: LoginConfigResolver,
    authRepository: AuthRepository,
    userRepository: UserRepository,
    private val coroutineContextProvider: CoroutineContextProvider,
    private val context: Context,
) : ObserveLoginStatusUseCase {

    /**
     * combine emits nothing until every source has emitted at least once.
     */
    override val loginStatus: Flow<LoginStatus> =
        combine(
            flow { emit(loginConfig.isEnabled()) },
            authRepository.authState,
            userRepository.userProfileStatus,
            transform = ::mapLoginStatus,
        )

    internal suspend fun mapLoginStatus(
        isEnabled: Boolean,
        authState: AuthState,
        userProfileStatus: UserProfileStatus,
    ): LoginStatus =
        if (isEnabled) {
            authState.toLoginStatus(userProfileStatus)
        } else {
            LoginStatus.Unavailable
        }

    private suspend fun AuthState.toLoginStatus(userProfileStatus: UserProfileStatus): LoginStatus = when (this) {
        is AuthState.Available -> {
            // Any AuthUser other than SignedIn maps to LoggedOut.
            when (val authUser = authUser) {
                is AuthUser.SignedIn -> {
                    val profileResponse = (userProfileStatus as? UserProfileStatus.Success)?.userProfileResponse
                    val profileFetchState = when (userProfileStatus) {
                        // A profile fetch that has not started is reported as LOADING, the same as
                        // one in progress.
                        UserProfileStatus.Unavailable, UserProfileStatus.Loading -> UserProfileFetchState.LOADING
                        is UserProfileStatus.Success -> UserProfileFetchState.SUCCESS
                        is UserProfileStatus.Error -> UserProfileFetchState.ERROR
                    }
                    // The email comes from the profile response when available and falls back to
                    // the auth user's email. The profile is null unless the fetch succeeded, and
                    // each successful emission rewrites the signature file.
                    LoginStatus.LoggedIn(
                        user = User(
                            id = authUser.id,
                            email = profileResponse?.customer?.email ?: authUser.email,
                            profile = profileResponse?.toUserProfile(coroutineContextProvider, context),
                        ),
                        userProfileFetchState = profileFetchState,
                    )
                }

                else -> LoginStatus.LoggedOut
            }
        }

        // Unavailable auth maps to LoggedOut, not Unavailable.
        AuthState.Unavailable -> LoginStatus.LoggedOut
    }
}
