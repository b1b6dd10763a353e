/*
 * Exposes a single boolean version check, so callers can branch without querying the platform
 * themselves.
 */
package com.dorrevex.printer.logic.main.permissions

interface VersionChecker {
    fun isAtLeast31(): Boolean
}
