/*
 * Suspending Retrofit calls to the website API for locale, email sign-in, profile and campaigns.
 * Paths start with a slash, so Retrofit resolves them from the host root and drops any path in the
 * base URL.
 */
package com.dorrevex.platform.auth.data.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

internal interface WebsiteApi {

    @GET(ENDPOINT_LOCALE)
    suspend fun locale(): LocaleResponse

    /**
     * Returns no body; the call only awaits the reply.
     */
    @POST(ENDPOINT_SIGN_IN_EMAIL)
    suspend fun signInEmail(
        @Body signInEmailData: SignInEmailData,
    )

    @GET(ENDPOINT_USER)
    suspend fun user(
        @Query("locale") locale: String,
        @Query("fromApp") fromApp: String,
    ): UserProfileResponse

    @GET(ENDPOINT_CAMPAIGNS)
    suspend fun campaigns(
        @Query("locale") locale: String,
    ): CampaignsResponse

    companion object {
        private const val ENDPOINT_LOCALE = "/api/v1/locale"
        /**
         * Not private, so code outside the interface can refer to this path.
         */
        const val ENDPOINT_SIGN_IN_EMAIL = "/api/v1/signin/email"
        private const val ENDPOINT_USER = "/api/v1/user"
        private const val ENDPOINT_CAMPAIGNS = "/api/v1/user/loyalty/campaigns"
    }
}
