/*
 * Sends a query string as the "query" parameter to the base URL, returning a categories response.
 */
package com.dorrevex.printer.network.repositories

import com.dorrevex.printer.logic.main.network.TemplatesCategoriesResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface TemplateCategoriesApi {
    @GET(".")
    suspend fun getCategories(@Query("query") query: String): TemplatesCategoriesResponse
}
