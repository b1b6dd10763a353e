/*
 * Works out region-dependent settings from two lambdas. Both are called again on every property
 * read, so the results follow any later change in country or language.
 */
package com.dorrevex.printer.logic.main

import java.util.Locale

interface RegionResolver {
    val supportEmail: String
    val isGooglePlayAvailable: Boolean
    fun isChina(): Boolean
}

class RegionResolverImpl(
    private val getCountryCode: () -> String,
    private val getLanguage: () -> String
) : RegionResolver {
    /**
     * For example, country "US" with a second value other than "CN" gives USA_SUPPORT_EMAIL, while
     * country "US" with "CN", or any other country, gives DEFAULT_SUPPORT_EMAIL.
     */
    override val supportEmail: String
        get() = if (getCountryCode() == Locale.US.country && getLanguage() != Locale.CHINA.country) USA_SUPPORT_EMAIL else DEFAULT_SUPPORT_EMAIL

    override val isGooglePlayAvailable: Boolean
        get() = getCountryCode() != Locale.CHINA.country && getLanguage() != Locale.CHINA.country

    /**
     * True when either lambda returns "CN", the opposite of isGooglePlayAvailable.
     */
    override fun isChina(): Boolean = !isGooglePlayAvailable
}

private const val USA_SUPPORT_EMAIL = "usa@printer-support.example"
private const val DEFAULT_SUPPORT_EMAIL = "service@printer-support.example"
