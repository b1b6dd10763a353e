/*
 * Satisfies InstallationIdProvider; the installation id lookup returns null straight away.
 */
package com.dorrevex.printer.main.firebase

import com.dorrevex.printer.logic.main.firebase.InstallationIdProvider

internal data object FirebaseInstallationIdProviderImpl : InstallationIdProvider {

    override suspend fun getInstallationId(): String? = null
}
