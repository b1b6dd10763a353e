/*
 * Satisfies DatabaseHandler, but registerPrintEvent returns without doing anything, and the auth
 * and locale handlers passed to the constructor are only stored.
 */
package com.dorrevex.printer.main.firebase

import com.dorrevex.printer.logic.main.firebase.AuthProvider
import com.dorrevex.printer.logic.main.firebase.DatabaseHandler
import com.dorrevex.printer.logic.main.firebase.LocaleRepositoryHandler

internal class FirestoreDatabaseHandlerImpl(
    private val authProvider: AuthProvider,
    private val localeRepositoryHandler: LocaleRepositoryHandler
) : DatabaseHandler {

    override suspend fun registerPrintEvent() {
    }

}
