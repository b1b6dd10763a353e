package com.dorrevex.printer.network

/**
 * Interface for [Retrofit] service API provider configured to work with <a href="https://www.sanity.io/">Sanity CMS</a>.
 * Implementation is responsible for creating an API instances.
 */
interface SanityApiProvider {

    /**
     * Creates a new API implementation based on Retrofit API implementation.
     * API instances depends on chosen environment, e.g. staging. The implementation is also able to inject
     * [CustomJsonConverter] objects.
     * @param service Retrofit's annotated class based on Retrofit API.
     * @return updated API service.
     */
    fun <T> createService(service: Class<T>): T
}
