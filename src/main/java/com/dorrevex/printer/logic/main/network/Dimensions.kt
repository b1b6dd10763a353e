/*
 * Parcelable width and height pair read from the JSON "width" and "height" keys and carried inside
 * Metadata.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Dimensions(
    @Json(name = "width") val width: Int,
    @Json(name = "height") val height: Int,
) : Parcelable
