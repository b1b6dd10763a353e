/*
 * Stores a nullable Firmware in SharedPreferences as a JSON string, acting as the backing store
 * for a property delegate.
 */
package com.dorrevex.printer.main.printer.firmware

import android.content.SharedPreferences
import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.elpassion.android.commons.sharedpreferences.SharedPreferenceRepository
import com.dorrevex.printer.logic.main.printer.firmware.Firmware

internal class CurrentFirmwareSharedPrefsRepository(
        private val jsonAdapter: JsonConverterAdapter<Firmware?>,
        private val sharedPreferencesProvider: () -> SharedPreferences
) : SharedPreferenceRepository<Firmware?> {

    /**
     * The provider is called only on first access, not at construction.
     */
    private val sharedPreferences by lazy(sharedPreferencesProvider)

    override fun write(key: String, value: Firmware?) {
        sharedPreferences.edit().putString(key, jsonAdapter.toJson(value)).apply()
    }

    /**
     * A missing key yields null without calling the JSON adapter.
     */
    override fun read(key: String) = sharedPreferences.getString(key, null)?.let(jsonAdapter::fromJson)

    override fun contains(key: String) = sharedPreferences.contains(key)
}
