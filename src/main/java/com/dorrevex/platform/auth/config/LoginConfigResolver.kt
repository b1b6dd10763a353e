/*
 * Suspending check for whether login is enabled, so implementations may load configuration
 * asynchronously.
 */
package com.dorrevex.platform.auth.config

interface LoginConfigResolver {
    suspend fun isEnabled(): Boolean
}
