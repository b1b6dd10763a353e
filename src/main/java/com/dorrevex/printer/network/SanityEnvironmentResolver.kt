package com.dorrevex.printer.network

import com.dorrevex.printer.common.SanityEnvironment

/**
 * Abstract class for resolving the URL for the Sanity backend.
 * Implementation should specify which environment is used and whether the CDN is active.
 */
abstract class SanityEnvironmentResolver {

    /**
     * @return the URL used by Sanity backend.
     */
    fun resolveUrl(): String {
        // provideEnvironment() is asked on every call, so a subclass that reads stored settings
        // may return a different URL each time.
        return if (usesCDN()) {
            resolveCDNUrl(provideEnvironment())
        } else {
            resolveApiUrl(provideEnvironment())
        }
    }

    /**
     * Creates URL for single image or other asset meant to be retrieved from the sanity.
     * @param path a single path (and hence identifier) of the piece of an image or an asset,
     * e.g. "/5ac19d904bcf2cf78679249b6756e1b631c8f516" path contains identifier
     * "5ac19d904bcf2cf78679249b6756e1b631c8f516" for png image
     * with extension "5ac19d904bcf2cf78679249b6756e1b631c8f516.png"
     */
    fun createImageUrl(path: String): String {
        val baseImageUrl = if (provideEnvironment() in SanityEnvironmentResolverDefaults.chinaEnvironments) {
            SanityEnvironmentResolverDefaults.ChinaBaseUrl
        } else {
            SanityEnvironmentResolverDefaults.BaseImageUrl
        }
        return "$baseImageUrl$path"
    }

    /**
     * @return desired environment for the Sanity backend.
     * In the simplest case Sanity has 2 environments: staging and production.
     * These environments can be used either as Sanity CDN or just a regular API.
     * (The first is cached and quicker, the later is regular API with all requests live.)
     * @see SanityEnvironment
     */
    abstract fun provideEnvironment(): SanityEnvironment

    /**
     * @return `true` if Sanity CDN should be used, `false` if regular Sanity API should be called
     */
    abstract fun usesCDN(): Boolean

    /**
     * The when has no else branch, so adding a SanityEnvironment value fails compilation until it
     * is mapped here and in resolveApiUrl.
     */
    private fun resolveCDNUrl(environment: SanityEnvironment): String {
        return when (environment) {
            SanityEnvironment.STAGING -> SanityEnvironmentResolverDefaults.StagingCDNUrl
            SanityEnvironment.PRODUCTION -> SanityEnvironmentResolverDefaults.ProductionCDNUrl
            SanityEnvironment.CHINA_STAGING -> SanityEnvironmentResolverDefaults.ChinaStagingCDNUrl
            SanityEnvironment.CHINA_PRODUCTION -> SanityEnvironmentResolverDefaults.ChinaProductionCDNUrl

        }
    }

    /**
     * China environments resolve to the mirror URLs here too, so the CDN flag never changes their
     * host.
     */
    private fun resolveApiUrl(environment: SanityEnvironment): String {
        return when (environment) {
            SanityEnvironment.STAGING -> SanityEnvironmentResolverDefaults.StagingUrl
            SanityEnvironment.PRODUCTION -> SanityEnvironmentResolverDefaults.ProductionUrl
            SanityEnvironment.CHINA_STAGING -> SanityEnvironmentResolverDefaults.ChinaStagingCDNUrl
            SanityEnvironment.CHINA_PRODUCTION -> SanityEnvironmentResolverDefaults.ChinaProductionCDNUrl

        }
    }

}
