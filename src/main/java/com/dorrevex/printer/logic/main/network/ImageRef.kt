/*
 * Parcelable reference whose single field is the Asset read from the JSON "asset" key.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class ImageRef(
    @Json(name = "asset") val asset: Asset,
) : Parcelable
