/*
 * Supplies a messaging token through a suspending call; the result is nullable.
 */
package com.dorrevex.printer.logic.main.firebase

interface MessagingTokenProvider {

    suspend fun getToken(): String?
}
