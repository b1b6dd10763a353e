/*
 * Converts raw Sanity asset JSON into Asset, replacing the host of the returned URL with the
 * current environment's image host while keeping id and metadata.
 */
package com.dorrevex.printer.network.adapters

import android.net.Uri
import com.dorrevex.printer.logic.main.network.Asset
import com.dorrevex.printer.logic.main.network.Metadata
import com.dorrevex.printer.network.SanityEnvironmentResolver
import com.squareup.moshi.FromJson
import com.squareup.moshi.Json

/**
 * Converts the Json from Sanity CDN to the App's object [Asset]
 */
class SanityAssetAdapter(
    private val environmentResolver: SanityEnvironmentResolver,
) : CustomJsonConverter {

    @FromJson
    fun fromJson(json: AssetJson): Asset {
        val path = json.url.let(Uri::parse).path.toString()
        val baseImageUrl = environmentResolver.createImageUrl(path)
        return Asset(
            id = json.id,
            url = baseImageUrl,
            metadata = json.metadata
        )
    }

    /**
     * Moshi parses this shape first; id and url are required, and metadata may be absent.
     */
    data class AssetJson(
        @Json(name = "_id") val id: String,
        @Json(name = "url") val url: String,
        @Json(name = "metadata") val metadata: Metadata?
    )

}
