/*
 * Parcelable wrapper holding a single string read from the JSON "current" key.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Identifier(
    @Json(name = "current") val current: String,
) : Parcelable
