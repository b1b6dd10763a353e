/*
 * Typed read and write contract for debug option values, implemented by DebugOptions over
 * SharedPreferences.
 */
package com.dorrevex.printer.debugtools

interface DebugOptionsStore {

    fun getBoolean(option: DebugOption): Boolean

    fun getInt(option: DebugOption): Int

    fun getString(option: DebugOption): String

    fun setBoolean(option: DebugOption, value: Boolean)

    fun setInt(option: DebugOption, value: Int)

    fun setString(option: DebugOption, value: String)
}
