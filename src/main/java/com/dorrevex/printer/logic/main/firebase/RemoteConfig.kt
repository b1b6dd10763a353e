/*
 * Offers an init step plus suspending lookups of boolean and long values by key, each nullable.
 */
package com.dorrevex.printer.logic.main.firebase

interface RemoteConfig {
    fun init()

    suspend fun getBoolean(key: String): Boolean?

    suspend fun getLong(key: String): Long?
}
