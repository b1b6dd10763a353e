/*
 * Sends a query string as the "query" parameter to the base URL, returning an app config response.
 */
package com.dorrevex.printer.network.repositories

import com.dorrevex.printer.logic.main.network.AppConfigResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeItemsApi {
    @GET(".")
    suspend fun getHomeScreenItems(@Query("query") query: String): AppConfigResponse
}
