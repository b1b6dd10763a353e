/*
 * Creates a JsonConverterAdapter backed by a Moshi adapter for the given type, with
 * reflection-based Kotlin support added.
 */
package com.dorrevex.printer.main.utils

import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.lang.reflect.Type

inline fun <reified T> moshiConverterAdapterCompat(type: Type = T::class.java) =
    object : JsonConverterAdapter<T> {

        private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        // Passing type explicitly allows generic types; the default is only the raw class of T.
        private val moshiTypeAdapter: JsonAdapter<Any?> = moshi.adapter(type)

        override fun toJson(value: T): String = moshiTypeAdapter.toJson(value)

        override fun fromJson(json: String): T? {
            return moshiTypeAdapter.fromJson(json) as T?
        }
    }
