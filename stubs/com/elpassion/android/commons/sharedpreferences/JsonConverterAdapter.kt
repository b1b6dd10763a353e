// Stand-in for the elpassion android-commons shared-preferences library (not served by the registry): only the members this app calls.
package com.elpassion.android.commons.sharedpreferences

/** Turns values into the JSON text kept in SharedPreferences and back. */
interface JsonConverterAdapter<T> {
    fun toJson(value: T): String

    fun fromJson(json: String): T?
}
