/*
 * Suspending hook that MenuLogic waits on when credits are selected.
 */
package com.dorrevex.printer.logic.main.menu

interface SoftwareCredits {
    suspend fun showLicences()
}
