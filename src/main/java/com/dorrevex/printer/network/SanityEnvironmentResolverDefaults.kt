/*
 * Holds the fixed base URLs for the Sanity query API, its CDN, the China mirror and image hosting,
 * which SanityEnvironmentResolver picks from by environment.
 */
package com.dorrevex.printer.network

import com.dorrevex.printer.common.SanityEnvironment

/**
 * Helper object containing the default API config
 * @see [SanityApiProviderImpl]
 */
internal object SanityEnvironmentResolverDefaults {

    /**
     * Query base URLs end in '/', as Retrofit requires for a base URL with a path; the API and CDN
     * hosts differ only in subdomain.
     */
    internal const val StagingUrl = "https://project-id.api.sanity.io/v2022-03-07/data/query/staging/"
    internal const val StagingCDNUrl = "https://project-id.apicdn.sanity.io/v2022-03-07/data/query/staging/"
    internal const val ProductionUrl = "https://project-id.api.sanity.io/v2022-03-07/data/query/production/"
    internal const val ProductionCDNUrl = "https://project-id.apicdn.sanity.io/v2022-03-07/data/query/production/"

    /**
     * China environments have only these mirror URLs, which serve both CDN and non-CDN resolution.
     */
    internal const val ChinaStagingCDNUrl = "https://cdn.cms-mirror.example/v2022-03-07/data/query/staging/"
    internal const val ChinaProductionCDNUrl = "https://cdn.cms-mirror.example/v2022-03-07/data/query/production/"

    /**
     * createImageUrl joins these bases directly to an asset path.
     */
    internal const val BaseImageUrl = "https://cdn.sanity.io/"
    internal const val ChinaBaseUrl = "https://cdn.cms-mirror.example/"

    /**
     * Membership in this list selects ChinaBaseUrl for image URLs.
     */
    val chinaEnvironments = listOf(
        SanityEnvironment.CHINA_STAGING,
        SanityEnvironment.CHINA_PRODUCTION
    )
}
