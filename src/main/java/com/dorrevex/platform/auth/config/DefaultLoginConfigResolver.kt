/*
 * Reports login as always enabled, without reading any configuration.
 */
package com.dorrevex.platform.auth.config

class DefaultLoginConfigResolver : LoginConfigResolver {
    override suspend fun isEnabled(): Boolean = true
}
