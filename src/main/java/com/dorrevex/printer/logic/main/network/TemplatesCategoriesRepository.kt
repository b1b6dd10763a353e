/*
 * Suspending source of the template category list, whose loading is left to implementations.
 */
package com.dorrevex.printer.logic.main.network

interface TemplatesCategoriesRepository {

    suspend fun getCategories(): List<TemplatesCategory>
}
