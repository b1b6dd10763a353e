/*
 * Firmware version with a major and a minor part, ordered by major first and printed as
 * major.minor.
 */
package com.dorrevex.printer.logic.main.printer.firmware

data class Firmware(
    val majorVersion: Int,
    val minorVersion: Int
) : Comparable<Firmware> {

    /**
     * Valid only when neither part is negative; composePrinterStatus ignores printers that fail
     * this check.
     */
    val isValid
        get() = majorVersion >= 0 && minorVersion >= 0

    override fun compareTo(other: Firmware): Int {
        val majorVersionDiff = majorVersion.compareTo(other.majorVersion)
        val minorVersionDiff = minorVersion.compareTo(other.minorVersion)
        return when {
            majorVersionDiff == 0 && minorVersionDiff == 0 -> 0
            // The minor part decides only when the majors are equal, so 2.0 ranks above 1.9.
            majorVersionDiff == 0 /* && minorVersionDiff != 0 */ -> minorVersionDiff
            else /* majorVersionDif != 0 */ -> majorVersionDiff
        }
    }

    override fun toString() = "$majorVersion.$minorVersion"
}
