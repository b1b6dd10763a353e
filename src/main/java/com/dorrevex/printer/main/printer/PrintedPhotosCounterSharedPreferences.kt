/*
 * Stores values as JSON strings in shared preferences, converting them through the given adapter
 * on each write and read; the preferences come from the provider only on first access.
 */
package com.dorrevex.printer.main.printer

import android.content.SharedPreferences
import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.elpassion.android.commons.sharedpreferences.SharedPreferenceRepository

class PrintedPhotosCounterSharedPreferences(
    private val jsonAdapter: JsonConverterAdapter<Any?>,
    private val sharedPreferencesProvider: () -> SharedPreferences
) : SharedPreferenceRepository<Any?> {

    private val sharedPreferences by lazy { sharedPreferencesProvider() }

    override fun write(key: String, value: Any?) {
        // apply() saves to disk in the background, but later reads through the same preferences
        // already see the new value.
        sharedPreferences.edit().putString(key, jsonAdapter.toJson(value)).apply()
    }

    override fun read(key: String): Any? =
        sharedPreferences.getString(key, null)?.let { jsonAdapter.fromJson(it) }

    override fun contains(key: String): Boolean = sharedPreferences.contains(key)
}
