/*
 * Builds Retrofit services for the Sanity backend from three lazily created pieces: a Moshi
 * instance with the injected converters, an OkHttp client with a query-parameter interceptor and
 * disk cache, and a Retrofit instance that combines them. Nothing is built until the first
 * createService call, which builds retrofit, then moshi and okHttpClient; later calls reuse all
 * three.
 */
package com.dorrevex.printer.network

import android.content.Context
import com.dorrevex.printer.network.adapters.CustomJsonConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Default implementation provider of [SanityApiProvider]. The base URL is resolved using [SanityEnvironmentResolver].
 * A separate "sanity_cache" directory in the app's cache folder stores up to 50MB of data.
 */
class SanityApiProviderImpl(
    private val context: () -> Context?,
    private val environmentResolver: SanityEnvironmentResolver,
    private val jsonConverters: List<CustomJsonConverter>
) : SanityApiProvider {

    /**
     * Injected converters are added before KotlinJsonAdapterFactory, so Moshi asks them first and
     * uses the reflective factory only for types they don't handle.
     */
    private val moshi by lazy {
        Moshi.Builder()
            .apply {
                jsonConverters.forEach {
                    add(it)
                }
            }
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    /**
     * The context lambda is called only here, on first use; if it returns null, checkNotNull
     * throws IllegalStateException and no client is created.
     */
    private val okHttpClient: OkHttpClient by lazy {
        val builder = OkHttpClient
            .Builder()
            .addInterceptor { chain ->
                with(chain.request()) {
                    //setting perspective query param to always be "published"
                    val newUrl = url.newBuilder().addQueryParameter("perspective", "published").build()
                    // Every outgoing request is rebuilt with perspective=published added to its
                    // URL, even if the URL already has that parameter.
                    val request = newBuilder().url(newUrl).build()
                    chain.proceed(request)
                }
            }
            .cache(Cache(File(checkNotNull(context()?.cacheDir, { "Context is null when creating cache directory" }), "sanity_cache"), 50L * 1024 * 1024))
        // The client carries a 52,428,800-byte (50 * 1024 * 1024) disk cache in
        // cacheDir/sanity_cache.
        builder.build()
    }

    /**
     * The base URL is read from the resolver once, when retrofit is first built, so a later
     * environment change doesn't reach existing services.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(environmentResolver.resolveUrl())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .client(okHttpClient)
            .build()
    }

    /**
     * Each call gives a new service proxy backed by the same shared Retrofit, client and cache.
     */
    override fun <T> createService(service: Class<T>): T {
        return retrofit.create(service)
    }
}
