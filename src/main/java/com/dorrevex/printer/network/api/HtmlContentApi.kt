/*
 * Retrofit endpoints for HTML text: one queries the base URL, the other fetches any full URL.
 */
package com.dorrevex.printer.network.api

import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface HtmlContentApi {
    @GET(".")
    suspend fun htmlContent(@Query("query") query: String): HtmlContentResult

    @GET
    suspend fun chinaPrivacyPolicy(@Url policyUrl: String): ResponseBody
}
