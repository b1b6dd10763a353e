/*
 * Declares one suspending call to show software licences, implemented elsewhere.
 */
package com.dorrevex.printer.logic.main.settings

interface SoftwareCredits {
    suspend fun showLicences()
}
