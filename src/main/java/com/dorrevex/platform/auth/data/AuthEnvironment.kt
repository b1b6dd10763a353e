/*
 * Pairs each backend environment with its API base URL and website API base URL.
 */
package com.dorrevex.platform.auth.data

enum class AuthEnvironment(val url: String, val websiteApiUrl: String) {
    STAGING(
        url = "https://api-staging.polaroid.link/",
        websiteApiUrl = "https://polaroid-website-git-feat-mobile-api-staging-polaroid.vercel.app/",
    ),
    PRODUCTION(
        url = "https://api.polaroid.link/",
        websiteApiUrl = "https://www.dorrevex.com/",
    );

    /**
     * These properties live on the enum constant, so they are shared app-wide; reading appType
     * before it is assigned throws.
     */
    var isDebug: Boolean = false
    lateinit var appType: AppType
}
