package com.dorrevex.platform.persistence.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first

/**
 * [PreferencesDataStore] over one androidx Preferences DataStore.
 */
public class PreferencesDataStoreImpl(
    private val dataStore: DataStore<Preferences>,
) : PreferencesDataStore {

    override suspend fun <T> get(key: PreferencesType): T? = dataStore.data.first()[key.asPreferencesKey<T>()]

    override suspend fun <T> edit(key: PreferencesType, value: T) {
        dataStore.edit { it[key.asPreferencesKey<T>()] = value }
    }

    override suspend fun remove(key: PreferencesType) {
        dataStore.edit { it.remove(key.asPreferencesKey<Any>()) }
    }
}
