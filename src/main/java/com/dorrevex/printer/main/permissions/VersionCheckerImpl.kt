/*
 * Reports whether the device runs API level 31 (VERSION_CODES.S) or newer.
 */
package com.dorrevex.printer.main.permissions

import android.os.Build

import com.dorrevex.printer.logic.main.permissions.VersionChecker

object VersionCheckerImpl: VersionChecker {
    override fun isAtLeast31(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
    }
}
