/*
 * Maps each PreferencesType subtype to a typed DataStore key and declares suspend operations that
 * read, write and remove one value per key. The when has one branch per subtype and no else.
 */
package com.dorrevex.platform.persistence.datastore

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

/**
 * Converts a [PreferencesType] into a [Preferences.Key].
 */
public fun <T> PreferencesType.asPreferencesKey(): Preferences.Key<T> {
    // The cast does not check T against the key's stored type, so the caller must pick a matching
    // T, such as Int for an IntPreference.
    @Suppress("UNCHECKED_CAST")
    return when (this) {
        is DoublePreference -> doublePreferencesKey(keyName)
        is IntPreference -> intPreferencesKey(keyName)
        is LongPreference -> longPreferencesKey(keyName)
        is FloatPreference -> floatPreferencesKey(keyName)
        is StringPreference -> stringPreferencesKey(keyName)
        is BooleanPreference -> booleanPreferencesKey(keyName)
        is StringSetPreference -> stringSetPreferencesKey(keyName)
    } as Preferences.Key<T>
}

/**
 * Reads and writes single values of a Preferences DataStore, addressed by [PreferencesType] keys.
 */
public interface PreferencesDataStore {
    /**
     * The caller chooses T, which should match the subtype of key; the result is nullable.
     */
    public suspend fun <T> get(key: PreferencesType): T?

    public suspend fun <T> edit(key: PreferencesType, value: T)

    public suspend fun remove(key: PreferencesType)
}
