/*
 * Stores each DebugOption in SharedPreferences under a prefixed key, with typed getters and
 * setters that throw IllegalStateException when an option of the wrong kind is passed. initialize
 * must run first. Until then, reads return the option's own default and writes are silently
 * dropped, because every access goes through the nullable preferences field. On initialize, every
 * SWITCH, NUMBER or DROPDOWN option without a stored value gets its default written, so later
 * reads find a real entry.
 */
package com.dorrevex.printer.debugtools

import android.content.SharedPreferences
import androidx.core.content.edit

internal object DebugOptions : DebugOptionsStore {

    private const val PREF_PREFIX = "debug_option_"

    private var sharedPreferences: SharedPreferences? = null

    fun initialize(prefs: SharedPreferences) {
        sharedPreferences = prefs
        for (option in DebugOption.entries) {
            if (!prefs.contains(key(option))) {
                // COPY_TEXT options match no branch, so they are never given a stored default.
                when (option.type) {
                    // A default of the wrong type falls back to false, 0 or the empty string,
                    // matching the getters' fallbacks.
                    DebugOptionType.SWITCH -> setBoolean(option, option.defaultValue as? Boolean ?: false)
                    DebugOptionType.NUMBER -> setInt(option, option.defaultValue as? Int ?: 0)
                    DebugOptionType.DROPDOWN -> setString(option, option.defaultValue as? String ?: "")
                    else -> {}
                }
            }
        }
    }

    /**
     * The key is the prefix plus the lowercased enum name; for example, an option named FOO_BAR
     * maps to debug_option_foo_bar.
     */
    private fun key(option: DebugOption): String {
        return PREF_PREFIX + option.name.lowercase()
    }

    override fun getBoolean(option: DebugOption): Boolean {
        if (option.type != DebugOptionType.SWITCH) {
            throw IllegalStateException("Option ${option.name} is not a SWITCH")
        }
        // The preference default covers a missing key, and the outer fallback covers a store that
        // has not been initialized.
        return sharedPreferences?.getBoolean(key(option), option.defaultValue as? Boolean ?: false) ?: (option.defaultValue as? Boolean ?: false)
    }

    override fun getInt(option: DebugOption): Int {
        if (option.type != DebugOptionType.NUMBER) {
            throw IllegalStateException("Option ${option.name} is not a NUMBER")
        }
        return sharedPreferences?.getInt(key(option), option.defaultValue as? Int ?: 0) ?: (option.defaultValue as? Int ?: 0)
    }

    override fun getString(option: DebugOption): String {
        if (option.type != DebugOptionType.DROPDOWN) {
            throw IllegalStateException("Option ${option.name} is not a DROPDOWN")
        }
        return sharedPreferences?.getString(key(option), option.defaultValue as? String ?: "") ?: (option.defaultValue as? String ?: "")
    }

    override fun setBoolean(option: DebugOption, value: Boolean) {
        if (option.type != DebugOptionType.SWITCH) {
            throw IllegalStateException("Option ${option.name} is not a SWITCH")
        }
        // The core-ktx edit helper applies the change asynchronously; before initialize, the null
        // field means nothing is written.
        sharedPreferences?.edit {
            putBoolean(key(option), value)
        }
    }

    override fun setInt(option: DebugOption, value: Int) {
        if (option.type != DebugOptionType.NUMBER) {
            throw IllegalStateException("Option ${option.name} is not a NUMBER")
        }
        sharedPreferences?.edit {
            putInt(key(option), value)
        }
    }

    override fun setString(option: DebugOption, value: String) {
        if (option.type != DebugOptionType.DROPDOWN) {
            throw IllegalStateException("Option ${option.name} is not a DROPDOWN")
        }
        sharedPreferences?.edit {
            putString(key(option), value)
        }
    }
}
