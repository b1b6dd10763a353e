package com.dorrevex.platform.auth.data

import com.dorrevex.platform.auth.data.api.AuthenticationApi
import com.dorrevex.platform.auth.data.api.WebsiteApi
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.auth
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object AuthDataModule {
  /**
   * Each call builds a new Module, so load the result once. Both APIs take their base URL from the
   * bound [AuthEnvironment].
   */
  fun get() = module {
    // The migration call sends its own Authorization header, so this client has no token interceptor.
    single<AuthenticationApi> {
      retrofit(get<AuthEnvironment>().url, OkHttpClient())
        .create(AuthenticationApi::class.java)
    }

    // Website calls carry the Firebase user's token (the interceptor leaves email sign-in out).
    single<WebsiteApi> {
      val client = OkHttpClient.Builder()
        .addInterceptor(AuthTokenInterceptor(firebaseAuth = Firebase.auth(get<FirebaseApp>())))
        .build()
      retrofit(get<AuthEnvironment>().websiteApiUrl, client)
        .create(WebsiteApi::class.java)
    }

    factory<EmailLinkEnvironment> { get<AuthEnvironment>().emailLinkEnvironment() }
  }

  private fun retrofit(baseUrl: String, client: OkHttpClient): Retrofit =
    Retrofit.Builder()
      .baseUrl(baseUrl)
      .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
      .client(client)
      .build()
}
