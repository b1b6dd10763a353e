/*
 * Answers whether login is enabled by reading one boolean key from the injected remote config.
 */
package com.dorrevex.printer.main.auth

import com.dorrevex.platform.auth.config.LoginConfigResolver
import com.dorrevex.printer.logic.main.firebase.RemoteConfig

/**
 * Resolves login feature flag from Firebase Remote Config.
 */
class LoginConfigResolverImpl(
    private val remoteConfig: RemoteConfig,
) : LoginConfigResolver {

    override suspend fun isEnabled(): Boolean {
        // Comparing with true maps a null result to false, so an absent value keeps login off.
        return remoteConfig.getBoolean(IS_LOGIN_ENABLED) == true
    }

    companion object {
        private const val IS_LOGIN_ENABLED = "login_enabled"
    }
}
