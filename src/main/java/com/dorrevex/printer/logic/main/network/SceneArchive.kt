/*
 * Parcelable wrapper that Moshi reads from a JSON object holding one asset.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class SceneArchive(
    @Json(name = "asset") val asset: Asset
) : Parcelable
