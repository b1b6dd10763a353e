/*
 * Maps the JSON string for a home-screen item type to the enum, and turns any unrecognised value
 * into UNKNOWN instead of failing.
 */
package com.dorrevex.printer.network.adapters

import com.dorrevex.printer.logic.main.network.HomeScreenItemType
import com.squareup.moshi.FromJson

class HomeScreenItemTypeAdapter : CustomJsonConverter {
    @FromJson
    fun fromJson(value: String): HomeScreenItemType {
        // The match is exact and case-sensitive.
        return if (value == "printTemplateCarousel") {
            HomeScreenItemType.TEMPLATES_CAROUSEL
        } else {
            HomeScreenItemType.UNKNOWN
        }
    }
}
