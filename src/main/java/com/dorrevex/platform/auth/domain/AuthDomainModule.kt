/*
 * Builds a Koin module that binds the auth domain's repositories and use cases to their
 * interfaces, and each Firebase-dependent binding builds its FirebaseAuth from the FirebaseApp in
 * the graph. Singletons keep one shared instance, while factories create a new object on every
 * lookup. SyncFirebaseUserUseCase and RefreshAuthStateUseCase depend on each other through
 * LogoutUseCase, and a lazy reference breaks that cycle.
 */
package com.dorrevex.platform.auth.domain

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.auth
import com.dorrevex.platform.auth.domain.age.AgeVerificationConfigProvider
import com.dorrevex.platform.auth.domain.age.AgeVerificationUseCase
import com.dorrevex.platform.auth.domain.age.AgeVerificationUseCaseImpl
import com.dorrevex.platform.auth.domain.firebase.GetFirebaseUserIdUseCase
import com.dorrevex.platform.auth.domain.firebase.GetFirebaseUserIdUseCaseImpl
import com.dorrevex.platform.auth.domain.firebase.SyncFirebaseTokenUseCase
import com.dorrevex.platform.auth.domain.firebase.SyncFirebaseTokenUseCaseImpl
import com.dorrevex.platform.auth.domain.firebase.SyncFirebaseUserUseCase
import com.dorrevex.platform.auth.domain.firebase.SyncFirebaseUserUseCaseImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

object AuthDomainModule {
  /**
   * Each call returns a new module definition.
   */
  fun get() = module {
    single<AuthRepository> {
      AuthRepositoryImpl(
        firebaseAuth = Firebase.auth(get<FirebaseApp>()),
        authenticationApi = get(),
        logger = get(),
      )
    }

    // singleOf resolves each constructor parameter by type from the graph and exposes the instance
    // only as UserRepository.
    singleOf(::UserRepositoryImpl) { bind<UserRepository>() }

    factory<EmailLinkRepository> {
      EmailLinkRepositoryImpl(
        firebaseAuth = Firebase.auth(get<FirebaseApp>()),
        authRepository = get(),
        websiteApi = get(),
        authEnvironment = get(),
      )
    }

    factoryOf(::LocaleRepositoryImpl) { bind<LocaleRepository>() }

    factoryOf(::ObserveLoginStatusUseCaseImpl) { bind<ObserveLoginStatusUseCase>() }

    factoryOf(::SendEmailLinkUseCaseImpl) { bind<SendEmailLinkUseCase>() }

    factoryOf(::HandleEmailLinkUseCaseImpl) { bind<HandleEmailLinkUseCase>() }

    factoryOf(::FetchLocaleUseCaseImpl) { bind<FetchLocaleUseCase>() }

    factoryOf(::FetchCampaignsUseCaseImpl) { bind<FetchCampaignsUseCase>() }

    // Each resolution creates a new LogoutUseCase, but all of them share the single
    // SyncFirebaseUserUseCase.
    factory<LogoutUseCase> {
      LogoutUseCaseImpl(
        firebaseAuth = Firebase.auth(get<FirebaseApp>()),
        authRepository = get(),
        localeRepository = get(),
        userRepository = get(),
        syncFirebaseUserUseCase = get(),
      )
    }

    factory<RefreshAuthStateUseCase> {
      RefreshAuthStateUseCaseImpl(
        firebaseAuth = Firebase.auth(get<FirebaseApp>()),
        authRepository = get(),
        localeRepository = get(),
        logoutUseCase = get(),
      )
    }

    // A direct get() for refreshAuthStateUseCase would recurse, because RefreshAuthStateUseCase
    // needs LogoutUseCase, which needs this singleton. The SYNCHRONIZED lazy defers that lookup
    // until the first read and runs it at most once, even when threads read it concurrently.
    single<SyncFirebaseUserUseCase> {
      SyncFirebaseUserUseCaseImpl(
        userAnalyticsPropertySetter = get(),
        syncFirebaseTokenUseCase = get(),
        getFirebaseUserIdUseCase = get(),
        // Resolved lazily on first use
        refreshAuthStateUseCase = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get() },
        firebaseAuth = Firebase.auth(get<FirebaseApp>()),
      )
    }

    factoryOf(::SyncFirebaseTokenUseCaseImpl) { bind<SyncFirebaseTokenUseCase>() }

    factory<GetFirebaseUserIdUseCase> {
      GetFirebaseUserIdUseCaseImpl(
        firebaseAuth = Firebase.auth(get<FirebaseApp>()),
        logger = get(),
      )
    }

    singleOf(::DefaultUserAnalyticsPropertySetter) { bind<UserAnalyticsPropertySetter>() }

    // Age Verification
    single<AgeVerificationUseCase> {
      // When no AgeVerificationConfigProvider is registered, getOrNull returns null, so a Release
      // provider with verification enabled is used. A registered provider takes precedence over
      // it.
      val configProvider =
        getOrNull<AgeVerificationConfigProvider>()
          ?: AgeVerificationConfigProvider.Release(
            isAgeVerificationEnabled = true,
            context = androidApplication(),
          )
      AgeVerificationUseCaseImpl(
        ageVerificationConfigProvider = configProvider,
        coroutineContextProvider = get(),
        logger = get(),
      )
    }
  }
}
