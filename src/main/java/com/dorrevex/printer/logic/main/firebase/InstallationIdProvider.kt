/*
 * Supplies the installation id through a suspending call; the result is nullable.
 */
package com.dorrevex.printer.logic.main.firebase

interface InstallationIdProvider {

    suspend fun getInstallationId(): String?
}
