/*
 * Fetches the locale from the website API and stores it in preferences under one key, which
 * getLocale reads and clearLocale removes.
 */
package com.dorrevex.platform.auth.domain

import com.dorrevex.platform.auth.data.api.WebsiteApi
import com.dorrevex.platform.persistence.datastore.PreferencesDataStore

internal class LocaleRepositoryImpl(
    private val websiteApi: WebsiteApi,
    private val dataStore: PreferencesDataStore,
) : LocaleRepository {
    override suspend fun fetchLocale(): String {
        val locale = websiteApi.locale().locale
        // The value is stored before it is returned, so a later getLocale gives it without a
        // network call.
        dataStore.edit(UserLocalePreferenceKey, locale)
        return locale
    }

    override suspend fun getLocale(): String? = dataStore.get(UserLocalePreferenceKey)

    override suspend fun clearLocale() {
        dataStore.remove(UserLocalePreferenceKey)
    }
}
