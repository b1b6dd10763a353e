/*
 * Satisfies LocaleRepositoryHandler with a locale lookup that always returns null.
 */
package com.dorrevex.printer.main.firebase

import com.dorrevex.printer.logic.main.firebase.LocaleRepositoryHandler

internal object LocaleRepositoryHandlerImpl : LocaleRepositoryHandler {

    override suspend fun getLocale(): String? = null
}
