// Stand-in for the elpassion android-commons shared-preferences library (not served by the registry): only the members this app calls.
package com.elpassion.android.commons.sharedpreferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/** JSON conversion for [T] through [moshi]; nulls are written as JSON null. */
inline fun <reified T> moshiConverterAdapter(moshi: Moshi = Moshi.Builder().build()): JsonConverterAdapter<T> {
    val type: Type = T::class.java
    return MoshiConverterAdapter(moshi.adapter<T>(type).nullSafe())
}

class MoshiConverterAdapter<T>(private val adapter: JsonAdapter<T>) : JsonConverterAdapter<T> {
    override fun toJson(value: T): String = adapter.toJson(value)

    override fun fromJson(json: String): T? = adapter.fromJson(json)
}
