/*
 * Satisfies AuthProvider without any sign-in: the access token and the user id are always null.
 */
package com.dorrevex.printer.main.firebase

import com.dorrevex.printer.logic.main.firebase.AuthProvider

internal object FirebaseAuthProviderImpl: AuthProvider {

    override suspend fun getAccessToken(): String? = null

    override fun getUserId(): String? = null
}
