/*
 * Picks the auth environment: debug builds default to STAGING and release builds to PRODUCTION,
 * while stored names map back by exact, case-sensitive match, with unknown names giving null.
 */
package com.dorrevex.printer.common

enum class FirebaseAuthEnvironment {
    STAGING,
    PRODUCTION;

    companion object {
        fun defaultEnvironment(isDebug: Boolean): FirebaseAuthEnvironment {
            return if (isDebug) {
                STAGING
            } else {
                PRODUCTION
            }
        }

        fun fromNameOrNull(name: String): FirebaseAuthEnvironment? {
            return entries.firstOrNull { it.name == name }
        }
    }
}
