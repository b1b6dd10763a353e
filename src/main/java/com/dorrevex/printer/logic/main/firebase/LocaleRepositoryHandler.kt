/*
 * Supplies a locale string through a suspending call; the result is nullable.
 */
package com.dorrevex.printer.logic.main.firebase

interface LocaleRepositoryHandler {

    suspend fun getLocale(): String?
}
