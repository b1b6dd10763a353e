/*
 * Builds a localized query for template categories and returns the category list from the
 * response. Each call resolves the locale key, substitutes it into the query constant and sends
 * the query through TemplateCategoriesApi. Nothing is cached between calls.
 */
package com.dorrevex.printer.network.repositories

import com.dorrevex.printer.logic.main.network.TemplatesCategoriesRepository
import com.dorrevex.printer.logic.main.network.TemplatesCategory
import com.dorrevex.printer.logic.main.utils.resolveLocaleKey

class TemplatesCategoriesRepositoryImpl(
    private val api: TemplateCategoriesApi
) : TemplatesCategoriesRepository {

    /**
     * Categories and their templates keep the order in which they are referenced. Orientation
     * compares image width with height, so 1080 by 1920 yields "portrait".
     */
    companion object {
        // "LOCALE" is replaced with the resolved locale key, falling back to "en".
        private const val CATEGORIES_QUERY = """
            *[_type == "hiPrintAppConfig"][0].categories[]->{
                _id,
                "title": coalesce(title[_key == "LOCALE"][0].value, title[_key == "en"][0].value),
                templates[]->{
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

    override suspend fun getCategories(): List<TemplatesCategory> {
        val locale = resolveLocaleKey()
        // trimIndent removes the shared indentation before every "LOCALE" occurrence is replaced
        // with the key.
        val query = CATEGORIES_QUERY.trimIndent().replace("LOCALE", locale)
        // Exceptions from the call propagate. Only the result list is returned.
        return api.getCategories(query).result
    }
}
