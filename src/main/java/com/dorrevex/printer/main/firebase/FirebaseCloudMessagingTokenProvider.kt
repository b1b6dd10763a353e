/*
 * Satisfies MessagingTokenProvider with a token lookup that always returns null.
 */
package com.dorrevex.printer.main.firebase

import com.dorrevex.printer.logic.main.firebase.MessagingTokenProvider

internal class FirebaseCloudMessagingTokenProvider : MessagingTokenProvider {
    override suspend fun getToken(): String? = null
}
