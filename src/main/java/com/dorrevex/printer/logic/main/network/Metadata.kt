/*
 * Parcelable image metadata made of a blur hash string and its Dimensions, both required, while
 * Asset holds this metadata as optional.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Metadata(
    @Json(name = "blurHash") val blurHash: String,
    @Json(name = "dimensions") val dimensions: Dimensions,
) : Parcelable
