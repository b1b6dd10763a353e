/*
 * Property shortcuts that read a DebugOption's current value through DebugOptions, checking the
 * option's kind first and throwing IllegalStateException on a mismatch, plus two shared numeric
 * constants.
 */
@file:JvmName("DebugOptionsKt")

package com.dorrevex.printer.debugtools

val DebugOption.isEnabled: Boolean
    get() {
        // The check runs before storage is touched, so a wrong kind throws even if DebugOptions
        // was never initialized.
        if (type != DebugOptionType.SWITCH) {
            throw IllegalStateException("DebugOption is not a SWITCH")
        }
        return DebugOptions.getBoolean(this)
    }

val DebugOption.intValue: Int
    get() {
        if (type != DebugOptionType.NUMBER) {
            throw IllegalStateException("DebugOption is not a NUMBER")
        }
        return DebugOptions.getInt(this)
    }

val DebugOption.stringValue: String
    get() {
        if (type != DebugOptionType.DROPDOWN) {
            throw IllegalStateException("DebugOption is not a DROPDOWN")
        }
        return DebugOptions.getString(this)
    }

internal const val IMAGE_QUALITY = 95
internal const val REQUIRED_FREE_SPACE_GB = 2
