/*
 * Builds the home screen items query and returns the item list from the response. Each call
 * resolves the locale key again, puts it into the query constant, sends the query through
 * HomeItemsApi and unwraps the result field. No state is kept between calls.
 */
package com.dorrevex.printer.network.repositories

import com.dorrevex.printer.logic.main.network.HomeScreenItem
import com.dorrevex.printer.logic.main.network.HomeScreenItemsRepository
import com.dorrevex.printer.logic.main.utils.resolveLocaleKey

class HomeScreenItemsRepositoryImpl(
    private val api: HomeItemsApi
) : HomeScreenItemsRepository {

    /**
     * Each template's orientation comes from its image dimensions: width 800 and height 600 give
     * "landscape", 600 by 800 gives "portrait", and equal sides give "square". showNewLabel
     * defaults to false when the field is absent.
     */
    companion object {
        // "LOCALE" is replaced with the resolved locale key, falling back to "en".
        private const val HOME_QUERY = """
            *[_type == "hiPrintAppConfig"][0].items[]{
                "templatesCategoryId": printTemplateCarouselItems._ref,
                _type,
                "templatesCarouselTitle": coalesce(
                    printTemplateCarouselTitle[_key == "LOCALE"][0].value,
                    printTemplateCarouselTitle[_key == "en"][0].value
                ),
                "templatesCarouselSubtitle": coalesce(
                    printTemplateCarouselSubtitle[_key == "LOCALE"][0].value,
                    printTemplateCarouselSubtitle[_key == "en"][0].value
                ),
                "templates": printTemplateCarouselItems->templates[]->{
                    _id,
                    identifier,
                    model,
                    "showNewLabel": coalesce(showNewLabel, false),
                    "orientation": select(
                        image.asset->metadata.dimensions.width > image.asset->metadata.dimensions.height => "landscape",
                        image.asset->metadata.dimensions.width < image.asset->metadata.dimensions.height => "portrait",
                        "square"
                    ),
                    image {
                        asset->{
                            _id,
                            url,
                            metadata
                        }
                    },
                    sceneArchive {
                        asset->{
                            _id,
                            url
                        }
                    }
                }
            }
        """
    }

    override suspend fun getHomeScreenItems(): List<HomeScreenItem> {
        val locale = resolveLocaleKey()
        // trimIndent strips the raw string's shared indentation. replace then swaps every
        // occurrence, so a key of "de" turns [_key == "LOCALE"] into [_key == "de"] in both title
        // and subtitle.
        val query = HOME_QUERY.trimIndent().replace("LOCALE", locale)
        // Only the result field is returned. Exceptions from the network call are not caught here
        // and reach the caller.
        return api.getHomeScreenItems(query).result
    }
}
