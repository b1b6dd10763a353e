/*
 * Persists the number of printed photos in shared preferences through a property delegate. The
 * delegate stores the count as a JSON string through a Moshi adapter, with 0 passed as its
 * default. onPhotoPrinted reads the count, adds one and writes it back.
 */
package com.dorrevex.printer.main.printer

import android.content.SharedPreferences

import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.elpassion.android.commons.sharedpreferences.SharedPreferenceRepository
import com.elpassion.android.commons.sharedpreferences.asPropertyWithDefault
import com.dorrevex.printer.logic.main.printer.StatsRepository
import com.squareup.moshi.Moshi

import java.lang.reflect.Type
import kotlin.properties.ReadWriteProperty

private const val PRINTED_PHOTOS_COUNT = "PRINTED_PHOTOS_COUNT"

class StatsRepositoryImpl(private val sharedPreferences: SharedPreferences) : StatsRepository {
    override var printedPhotosCount: Int by run<ReadWriteProperty<Any?, Int>> {
        val sharedPreferencesProvider = { sharedPreferences }
        val moshi = Moshi.Builder().build()
        // Uses the boxed Integer type, because Moshi looks up adapters by Java type.
        val type: Type = Int::class.javaObjectType

        // Stores the count as JSON text in shared preferences
        val jsonAdapter = object : JsonConverterAdapter<Int> {
            private val moshiTypeAdapter = moshi.adapter<Int>(type)

            override fun toJson(t: Int): String = moshiTypeAdapter.toJson(t)
            override fun fromJson(t: String): Int? = moshiTypeAdapter.fromJson(t)
        }

        val repository = object : SharedPreferenceRepository<Int> {
            // Fetches the preferences on first access rather than when the delegate is built.
            private val sharedPreferences by lazy(sharedPreferencesProvider)

            override fun write(key: String, value: Int) {
                // apply updates the in-memory preferences at once and writes them to disk
                // asynchronously.
                sharedPreferences.edit().putString(key, jsonAdapter.toJson(value)).apply()
            }

            override fun read(key: String): Int? =
                    sharedPreferences.getString(key, null)?.let { jsonAdapter.fromJson(it) }

            override fun contains(key: String): Boolean = sharedPreferences.contains(key)
        }

        asPropertyWithDefault(repository, PRINTED_PHOTOS_COUNT, 0)
    }
        private set

    override fun onPhotoPrinted() {
        printedPhotosCount += 1
    }
}
