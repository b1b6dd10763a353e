/*
 * Retrofit call that posts the anonymous token with the given Authorization header, sent as is;
 * the reply body is ignored.
 */
package com.dorrevex.platform.auth.data.api

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface AuthenticationApi {

    @POST("authentication/v1/migrateAnonymousUserData")
    suspend fun migrateAnonymousData(
        @Header("Authorization") signedUserToken: String,
        @Body anonymousUserData: AnonymousUserData,
    )
}
