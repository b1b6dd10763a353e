/*
 * Parcelable home screen entry decoded from JSON, where "_type" names its kind and
 * getTemplatesCarousel turns carousel entries into a TemplatesCarousel.
 */
package com.dorrevex.printer.logic.main.network

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class HomeScreenItem(
    @Json(name = "_type") val type: HomeScreenItemType,
    @Json(name = "templatesCategoryId") val templatesCategoryId: String?,
    @Json(name = "templatesCarouselTitle") val templateCarouselTitle: String?,
    @Json(name = "templatesCarouselSubtitle") val templateCarouselSubtitle: String?,
    @Json(name = "templates") val templates: List<Template>?,
) : Parcelable {
    /**
     * Builds a carousel only when the type is TEMPLATES_CAROUSEL and the title, category id and
     * templates are all non-null, so smart casts pass them on as non-null, while the subtitle may
     * stay null. An UNKNOWN entry, or a carousel entry missing its templates, gives null.
     */
    fun getTemplatesCarousel(): TemplatesCarousel? =
        if (
            type == HomeScreenItemType.TEMPLATES_CAROUSEL &&
            templateCarouselTitle != null &&
            templatesCategoryId != null &&
            templates != null
        ) {
            TemplatesCarousel(
                title = templateCarouselTitle,
                subtitle = templateCarouselSubtitle,
                templatesCategoryId = templatesCategoryId,
                templates = templates,
            )
        } else {
            null
        }
}
