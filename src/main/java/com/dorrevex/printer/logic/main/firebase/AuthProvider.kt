/*
 * Supplies an access token through a suspending call and a user id; both are nullable.
 */
package com.dorrevex.printer.logic.main.firebase

interface AuthProvider {

    suspend fun getAccessToken(): String?

    fun getUserId(): String?
}
