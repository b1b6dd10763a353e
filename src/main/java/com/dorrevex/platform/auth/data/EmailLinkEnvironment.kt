/*
 * Recognises auth email links by host domain or by app deeplink prefix, and maps each
 * AuthEnvironment to a link environment.
 */
package com.dorrevex.platform.auth.data

import java.net.URI

enum class EmailLinkEnvironment {
    STAGING,
    PRODUCTION;

    /**
     * Neither check reads the constant, so STAGING and PRODUCTION accept the same links; the
     * deeplink prefix test is case-sensitive.
     */
    fun isValidLink(url: String): Boolean = isHostDomainLink(url) || url.startsWith(DEEPLINK_DOMAIN_URL)

    private fun isHostDomainLink(url: String): Boolean {
        // URLs that fail to parse or have no host are rejected.
        val host = runCatching { URI(url).host }.getOrNull()?.lowercase() ?: return false
        // The leading dot means "shop.dorrevex.com" matches but "xpolaroid.com" does not.
        return host == HOST_DOMAIN_URL || host.endsWith(".$HOST_DOMAIN_URL")
    }
}

fun AuthEnvironment.emailLinkEnvironment(): EmailLinkEnvironment =
    when (this) {
        AuthEnvironment.STAGING -> EmailLinkEnvironment.STAGING
        AuthEnvironment.PRODUCTION -> EmailLinkEnvironment.PRODUCTION
    }

private const val DEEPLINK_DOMAIN_URL = "polaroid://auth"
private const val HOST_DOMAIN_URL = "dorrevex.com"
