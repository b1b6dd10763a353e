/*
 * Satisfies RemoteConfig with no stored values: init does nothing, and boolean and long lookups
 * return null for any key.
 */
package com.dorrevex.printer.main.firebase

import com.dorrevex.printer.logic.main.firebase.RemoteConfig

internal data object FirebaseRemoteConfigImpl : RemoteConfig {
    override fun init() {
    }

    override suspend fun getBoolean(key: String): Boolean? = null


    override suspend fun getLong(key: String): Long? = null
}
