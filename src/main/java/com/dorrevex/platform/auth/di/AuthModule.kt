/*
 * Builds the Koin module for the auth feature: a ViewModel factory for each auth screen, each
 * resolving its use cases, repositories and helpers from the container. Calling get() also loads
 * the auth data and domain modules into the global Koin context, so Koin must already be started
 * when it runs.
 */
package com.dorrevex.platform.auth.di

import com.dorrevex.platform.auth.data.AuthDataModule
import com.dorrevex.platform.auth.domain.AuthDomainModule
import com.dorrevex.platform.auth.domain.DefaultLoginEvents
import com.dorrevex.platform.auth.domain.LoginEvents
import com.dorrevex.platform.auth.presentation.account.AccountViewModel
import com.dorrevex.platform.auth.presentation.age.AgeVerificationViewModel
import com.dorrevex.platform.auth.presentation.earnpoints.EarnPointsViewModel
import com.dorrevex.platform.auth.presentation.emailconfirmation.EmailConfirmationViewModel
import com.dorrevex.platform.auth.presentation.loginsignup.LoginSignUpViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Feature-scope DI module for auth.
 *
 */
object AuthModule {
    /**
     * The module lambda runs as soon as get() builds the module, so the nested loadKoinModules
     * call happens then, not when a ViewModel is first requested.
     */
    fun get(): Module = module {

        // ── Data and domain ───────────────────────────────────────────────────
        loadKoinModules(listOf(AuthDataModule.get(), AuthDomainModule.get()))
        // ── ViewModels ─────────────────────────────────────────────────────────────
        viewModel {
            // If no LoginEvents binding is registered, getOrNull returns null and
            // DefaultLoginEvents is used, so the app does not have to provide one.
            LoginSignUpViewModel(
                sendEmailLinkUseCase = get(),
                preferencesDataStore = get(),
                emailValidator = get(),
                loginSignUpEvents = getOrNull<LoginEvents>() ?: DefaultLoginEvents,
                emailLinkEnvironment = get(),
            )
        }
        // The caller must pass one String parameter with the ViewModel request, and it becomes the
        // email argument.
        viewModel { (deepLink: String) ->
            EmailConfirmationViewModel(
                email = deepLink,
                handleEmailLinkUseCase = get(),
                fetchLocaleUseCase = get(),
                logoutUseCase = get(),
                userRepository = get(),
                loginEvents = getOrNull<LoginEvents>() ?: DefaultLoginEvents,
            )
        }
        // Login status, logout and user data come from the data and domain modules loaded above.
        viewModel {
            AccountViewModel(
                observeLoginStatusUseCase = get(),
                logoutUseCase = get(),
                userRepository = get()
            )
        }
        viewModel {
            EarnPointsViewModel(
                fetchCampaignsUseCase = get(),
            )
        }

        // Needs an age verification use case from the loaded modules, or resolution fails when the
        // screen asks for this ViewModel.
        viewModel {
            AgeVerificationViewModel(ageVerificationUseCase = get())
        }
    }
}
