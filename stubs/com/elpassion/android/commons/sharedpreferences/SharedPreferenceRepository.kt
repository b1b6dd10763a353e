// Stand-in for the elpassion android-commons shared-preferences library (not served by the registry): only the members this app calls.
package com.elpassion.android.commons.sharedpreferences

import android.content.SharedPreferences

/** Key-value store of typed values. */
interface SharedPreferenceRepository<T> {
    fun write(key: String, value: T)

    fun read(key: String): T?

    fun contains(key: String): Boolean
}

/** A repository keeping each value as JSON text; the provider is called on first access. */
fun <T> createSharedPrefs(
    sharedPreferencesProvider: () -> SharedPreferences,
    jsonAdapter: JsonConverterAdapter<T>,
): SharedPreferenceRepository<T> = JsonSharedPreferenceRepository(sharedPreferencesProvider, jsonAdapter)

fun <T> createSharedPrefs(
    jsonAdapter: JsonConverterAdapter<T>,
    sharedPreferencesProvider: () -> SharedPreferences,
): SharedPreferenceRepository<T> = JsonSharedPreferenceRepository(sharedPreferencesProvider, jsonAdapter)

private class JsonSharedPreferenceRepository<T>(
    sharedPreferencesProvider: () -> SharedPreferences,
    private val jsonAdapter: JsonConverterAdapter<T>,
) : SharedPreferenceRepository<T> {
    private val sharedPreferences by lazy(sharedPreferencesProvider)

    override fun write(key: String, value: T) {
        sharedPreferences.edit().putString(key, jsonAdapter.toJson(value)).apply()
    }

    override fun read(key: String): T? = sharedPreferences.getString(key, null)?.let(jsonAdapter::fromJson)

    override fun contains(key: String): Boolean = sharedPreferences.contains(key)
}
