/*
 * Wraps a Moshi adapter for one runtime type so that values of that type can be turned into JSON
 * strings and back.
 */
package com.dorrevex.printer.main.printer

import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.Type

class PrintedPhotosCounterMoshiAdapter(type: Type) : JsonConverterAdapter<Any?> {

    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Built once from the constructor's type; every later toJson and fromJson call reuses it.
     */
    private val moshiTypeAdapter: JsonAdapter<Any?> = moshi.adapter(type)

    override fun toJson(value: Any?): String = moshiTypeAdapter.toJson(value)

    override fun fromJson(json: String) = moshiTypeAdapter.fromJson(json)

}
