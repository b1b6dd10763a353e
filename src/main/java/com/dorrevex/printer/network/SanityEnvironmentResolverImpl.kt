package com.dorrevex.printer.network

import com.dorrevex.printer.common.SanityEnvironment
import com.dorrevex.printer.debugtools.DebugOption
import com.dorrevex.printer.debugtools.DebugOptions
import com.dorrevex.printer.logic.main.RegionResolver

/**
 * Subclass of [SanityEnvironmentResolver] that takes the environment from the debug options,
 * falls back to the region's default environment (and stores it), and always uses CDN.
 */

class SanityEnvironmentResolverImpl constructor(private val regionResolver: RegionResolver) : SanityEnvironmentResolver() {

    override fun provideEnvironment(): SanityEnvironment {
        return resolveSanityEnvironment()
    }

    /**
     * Always true, so resolveApiUrl is never reached through this class.
     */
    override fun usesCDN(): Boolean {
        return true
    }

    private fun resolveSanityEnvironment(): SanityEnvironment {
        // An empty or unrecognised stored name falls through to the region default.
        val environmentString = DebugOptions.getString(DebugOption.SANITY_ENVIRONMENT)
            .takeIf { it.isNotEmpty() }

        val environment = environmentString?.let { SanityEnvironment.fromNameOrNull(it) }

        if (environment != null) {
            return environment
        }

        val isChina = regionResolver.isChina()
        val defaults = SanityEnvironment.defaultEnvironment(isChina, false)

        // The default is stored, so later calls return it from the debug options without asking
        // the region again, even if the region changes.
        DebugOptions.setString(DebugOption.SANITY_ENVIRONMENT, defaults.name)

        return defaults
    }
}
