/*
 * Chooses the content environment from region and build flags, and maps stored names back to
 * entries.
 */
package com.dorrevex.printer.common

enum class SanityEnvironment {
    STAGING,
    PRODUCTION,
    CHINA_STAGING,
    CHINA_PRODUCTION;

    companion object {
        fun defaultEnvironment(isChina: Boolean, isDebug: Boolean): SanityEnvironment {
            // Branch order matters: the China check comes first, so isChina = true and isDebug =
            // false yields CHINA_PRODUCTION rather than PRODUCTION.
            return when {
                isChina && isDebug -> CHINA_STAGING
                isChina -> CHINA_PRODUCTION
                isDebug -> STAGING
                else -> PRODUCTION
            }
        }

        fun fromNameOrNull(name: String): SanityEnvironment? {
            return entries.firstOrNull { it.name == name }
        }
    }
}
