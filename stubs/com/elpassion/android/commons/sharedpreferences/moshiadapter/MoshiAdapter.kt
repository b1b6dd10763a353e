// Stand-in for the elpassion android-commons shared-preferences library (not served by the registry): only the members this app calls.
package com.elpassion.android.commons.sharedpreferences.moshiadapter

import com.elpassion.android.commons.sharedpreferences.JsonConverterAdapter
import com.squareup.moshi.Moshi
import com.elpassion.android.commons.sharedpreferences.moshiConverterAdapter as moshiAdapterFor

/** JSON conversion for [T] through a default Moshi instance. */
inline fun <reified T> moshiConverterAdapter(moshi: Moshi = Moshi.Builder().build()): JsonConverterAdapter<T> =
    moshiAdapterFor<T>(moshi)
