/*
 * Declares fetching a locale remotely, reading the stored one, and clearing it.
 */
package com.dorrevex.platform.auth.domain

interface LocaleRepository {
    suspend fun fetchLocale(): String
    suspend fun getLocale(): String?
    suspend fun clearLocale()
}
